package com.ralnoro.bidata.result;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for inspecting results. The class cannot be instantiated.
 */
public class ResultHelper {

    private ResultHelper() {
    }

    /**
     * Answer true if the type provided is a numeric type (double).
     *
     * @param type The type provided in a ColumnInfoInterface.
     * @return true if the type provided is a numeric type (double).
     */
    public static boolean isNumeric(final String type) {
        // Assume numeric at this time.
        boolean result = true;
        // Anything other than exactly "character" counts as numeric, and that includes a null
        // type.
        if (type != null && type.equals("character")) {
            result = false;
        }
        return result;
    }

    /**
     * Returns all of the identifiers in columnSort within the result.
     *
     * @param internalResult The InternalResultInterface to return the column
     * sort information for.
     * @return All of the identifiers in columnSort within the result.
     */
    public static List<String> getColumnSortIdentifiers(InternalResultInterface internalResult) {
        // Returns the list stored in the property map itself, so changes made by the caller affect
        // the result's properties. When there is no map, or the entry is not a List, a new empty
        // list is returned. The element type is not checked.
        Object object;
        Map<String, Object> propertyMap = internalResult.getPropertyMap();
        if (propertyMap != null) {
            object = propertyMap.get("columnSort");
            if (object instanceof List) {
                List<String> columnList = (List<String>) object;
                return columnList;
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Get a list of the column indices that represent the identifier string
     * provided. A table containing multiple levels of the same ticket will have
     * multiple columns with the same ticket identifier.
     *
     * @param identifier The identifier string.
     * @param internalResult The InternalResultInterface to search for the
     * ticket identifier in.
     * @return A list of the column indices that represent the identifier string
     * provided.
     */
    public static List<Integer> getColumnIndicesForIdentifier(
            final String identifier, 
            final InternalResultInterface internalResult) {
        // Collects every index whose name matches, in ascending order. Returns an empty list for a
        // null result or when nothing matches.
        List<Integer> columnIndices = new ArrayList<Integer>();
        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    String name = columnInfo.getName();
                    if (EqualsUtil.areEquals(name, identifier)) {
                        columnIndices.add(loop);
                    }
                }
            }
        }
        return columnIndices;
    }

    /**
     * Provides the column index of the first visible column in the result
     * provided that the name transition into the levelName(s) for the ticket
     * identifier specified. The consumer provides the name/levelname or
     * name:levelname string combination to specify the column to locate within
     * the result.
     *
     * @param identifier The identifier string.
     * @param internalResult The InternalResultInterface to search for the
     * ticket identifier in.
     * @return The column index of the ticket identifier provided.
     */
    public static int getVisibleColumnIndexForIdentifierByNameThenLevelName(
            final String identifier,
            final InternalResultInterface internalResult) {
        // Returns the first visible match and stops there. Hidden columns are skipped even when
        // they match. Returns -1 when there is no visible match.
        int returnValue = -1;
        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    if (columnInfo.isVisible() && EqualsUtil.columnMatches(columnInfo, identifier)) {
                        returnValue = loop;
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Get the string width for the column index provided in the result
     *
     * @param columnIndex The column to find the string width for.
     * @param internalResult The InternalResultInterface to get all of the data
     * from.
     * @return The string width of the column using all of the data.
     */
    public static int getStringWidthForColumnIndex(
            final int columnIndex,
            final InternalResultInterface internalResult) {
        // Returns the length of the longest String cell. Cells of other types, including nulls,
        // are ignored. An out-of-range column gives 0.
        int returnValue = 0;
        if ((columnIndex >= 0 && columnIndex < internalResult.getColumnCount())) {
            long rowCount = internalResult.getTotalRowCount();
            // Reads every row reported by getTotalRowCount, so the cost grows with the whole
            // result.
            for (int loop = 0; loop < rowCount; loop++) {
                Object cellValue = internalResult.getCellAt(loop, columnIndex);
                if (cellValue instanceof String) {
                    int cellLength = ((String) cellValue).length();
                    if (cellLength > returnValue) {
                        returnValue = cellLength;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Decide whether a filter was applied to reduce the total result provided
     * that the result still total rows. The filter may have been applied before
     * or after aggregation.
     *
     * @param internalResult The InternalResultInterface to search for filter
     * reduction properties on.
     * @return true if the result filtered down the total rows provided, false
     * otherwise.
     */
    public static boolean postAggregateFilterReducedResult(InternalResultInterface internalResult) {
        // Defaults to true, meaning the result counts as reduced, when the result is null or the
        // stored count is missing or not a Long. For example, a stored count of 50 against a total
        // row count of 50 gives false.
        boolean answer = true;
        if (internalResult != null) {
            long totalRowCount = internalResult.getTotalRowCount();
            Object object = getProperty(internalResult, "rowCountWithoutFilter");
            if (object instanceof Long) {
                Long value = (Long) object;
                long rowCountWithoutFilter = value;
                answer = rowCountWithoutFilter != totalRowCount;
            }
        }
        return answer;
    }

    /**
     * Get the value for the property key provided.
     *
     * @param internalResult The InternalResultInterface to get the property value from.
     * @param propertyKey The property key of the value to retrieve.
     * @return The value of the property key provided.
     */
    public static Object getProperty(
            final InternalResultInterface internalResult,
            final String propertyKey) {
        Object propertyValue = null;
        if (internalResult != null) {
            Map<String, Object> propertyMap = internalResult.getPropertyMap();
            if (propertyMap != null) {
                propertyValue = propertyMap.get(propertyKey);
            }
        }
        return propertyValue;
    }

    /**
     * Get the identifiers for the result provided.
     *
     * @param internalResultInterface Get a list of the identifiers within the
     * InternalResultInterface provided.
     * @return A list of the identifiers in the order that the columns exist
     * within the result.
     */
    public static List<String> getIdentifierListForResult(final InternalResultInterface internalResultInterface) {
        // Produces one entry per column, including columns whose info is null. The null is passed
        // on to ColumnHelper, so list positions stay aligned with column indices.
        List<String> identifierList = new ArrayList<String>();
        if (internalResultInterface != null) {
            int columnCount = internalResultInterface.getColumnCount();
            for (int index = 0; index < columnCount; index++) {
                ColumnInfoInterface columnInfo = internalResultInterface.getColumnInfo(index);
                identifierList.add(ColumnHelper.getUniqueIdentifierForColumn(columnInfo));
            }
        }
        return identifierList;
    }

    /**
     * Answer true if the result provided contains the identifier provided,
     * otherwise return false.
     *
     * @param internalResultInterface Search within this result for the
     * identifier.
     * @param identifier The identifier to attempt to find within the result.
     * @return true if the result provided contains the identifier provided,
     * otherwise return false.
     */
    public static boolean resultContainsThisIdentifier(
            final InternalResultInterface internalResultInterface,
            final String identifier) {
        if (internalResultInterface != null) {
            int columnCount = internalResultInterface.getColumnCount();
            for (int index = 0; index < columnCount; index++) {
                ColumnInfoInterface columnInfo = internalResultInterface.getColumnInfo(index);
                if (columnInfo != null && EqualsUtil.areEquals(columnInfo.getName(), identifier)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answer the visible index of the identifier provided. If no matching
     * identifier is found in the result through this method then the value -1
     * will be returned. If the column description where the identifier is found
     * is not currently visible then -1 will also be returned.
     *
     * @param resultInterface Search within this result for the identifier.
     * @param identifier The identifier to attempt to find within the result.
     * @return The index of the identifier provided in the result provided. -1
     * is returned if the identifier could not be found, or if the column exists
     * but is not visible.
     */
    public static int visibleColumnIndexWhereResultContainsThisIdentifier(
            final InternalResultInterface resultInterface,
            final String identifier) {
        // There is no break, so the last visible match wins. With visible matches at columns 2 and
        // 5 the answer is 5. This differs from
        // getVisibleColumnIndexForIdentifierByNameThenLevelName, which returns the first match.
        int answer = -1;
        if (resultInterface != null) {
            int columnCount = resultInterface.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(loop);
                if (columnInfo != null && columnInfo.isVisible()) {
                    String name = columnInfo.getName();
                    if (EqualsUtil.areEquals(name, identifier)) {
                        answer = loop;
                    }
                }
            }
        }
        return answer;
    }

    /**
     * Answer the index of the identifier provided. If no matching identifier is
     * found in the result through this method then the value -1 will be
     * returned.
     *
     * @param resultInterface Search within this result for the identifier.
     * @param identifier The identifier to attempt to find within the result.
     * @return The index of the identifier provided in the result. -1 is
     * returned if the identifier is not found in the result through this
     * method.
     */
    public static int anyColumnIndexWhereResultContainsThisIdentifier(
            final InternalResultInterface resultInterface,
            final String identifier) {
        // Also returns the last matching index, whether or not the column is visible.
        // getColumnIndexForIdentifier returns the first.
        int answer = -1;
        if (resultInterface != null) {
            int columnCount = resultInterface.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(loop);
                if (columnInfo != null) {
                    String name = columnInfo.getName();
                    if (EqualsUtil.areEquals(name, identifier)) {
                        answer = loop;
                    }
                }
            }
        }
        return answer;
    }

    /**
     * Provide a string representation of the result.
     *
     * @param result The ResultInterface to get a string representation for.
     * @return A string representation of the result.
     */
    public static String toString(ResultInterface result) {
        // Produces a debugging dump with three parts. The first line holds names, with hidden
        // columns in parentheses and ":levelName" added when the level name differs from the name.
        // The second line holds labels. Then come the rows, each followed by its row metadata.
        StringBuilder stringBuilder = new StringBuilder();
        if (result != null) {
            int columnCount = result.getVisibleColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = result.getVisibleColumnInfo(loop);
                if (columnInfo != null) {
                    if (!columnInfo.isVisible()) {
                        stringBuilder.append("(");
                    }
                    String name = columnInfo.getName();
                    stringBuilder.append(name);
                    if (columnInfo.getLevelName() != null && !EqualsUtil.areEquals(name, columnInfo.getLevelName())) {
                        stringBuilder.append(":");
                        stringBuilder.append(columnInfo.getLevelName());
                    }
                    if (!columnInfo.isVisible()) {
                        stringBuilder.append(")");
                    }
                }
                if (loop + 1 < columnCount) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append("\n");
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = result.getVisibleColumnInfo(loop);
                if (columnInfo != null) {
                    String label = columnInfo.getLabel();
                    // Falls back to the name so a missing label is never printed as "null" here.
                    if (label == null) {
                        label = columnInfo.getName();
                    }
                    stringBuilder.append(label);
                }
                if (loop + 1 < columnCount) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append("\n");

            long rowCount = result.getTotalRowCount();
            // Output is capped at the first 1000 rows, so very large results stay bounded.
            if (rowCount > 1000) {
                rowCount = 1000;
            }
            for (int loop = 0; loop < rowCount; loop++) {
                stringBuilder.append(loop);
                stringBuilder.append(":");
                for (int loop2 = 0; loop2 < columnCount; loop2++) {
                    Object object = result.getObjectAt(loop, loop2);
                    if (object != null) {
                        stringBuilder.append(object.toString());
                    } else {
                        String outputValue = "null";
                        stringBuilder.append(outputValue);
                    }
                    if (loop2 + 1 < columnCount) {
                        stringBuilder.append(",");
                    }
                }
                stringBuilder.append(" ");
                RowMetadata rowMetadata = result.getRowMetadata(loop);
                if (rowMetadata != null) {
                    stringBuilder.append(rowMetadata.toString());
                }
                stringBuilder.append("\n");
            }
        } else {
            stringBuilder.append("null result interface");
        }
        return stringBuilder.toString();
    }

    /**
     * Provide a string representation of the InternalResultInterface.
     *
     * @param internalResult The InternalResultInterface to get a string
     * representation for.
     * @return A string representation of the InternalResultInterface.
     */
    public static String toStringHiddenAndVisible(InternalResultInterface internalResult) {
        // Walks all columns, hidden ones included, using getColumnCount and getCellAt. In this
        // variant a null label is printed as "null".
        StringBuilder stringBuilder = new StringBuilder();
        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    if (!columnInfo.isVisible()) {
                        stringBuilder.append("(");
                    }
                    String name = columnInfo.getName();
                    stringBuilder.append(name);
                    if (columnInfo.getLevelName() != null && !EqualsUtil.areEquals(name, columnInfo.getLevelName())) {
                        stringBuilder.append(":");
                        stringBuilder.append(columnInfo.getLevelName());
                    }
                    if (!columnInfo.isVisible()) {
                        stringBuilder.append(")");
                    }
                }
                if (loop + 1 < columnCount) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append("\n");
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    String label = columnInfo.getLabel();
                    stringBuilder.append(label);
                }
                if (loop + 1 < columnCount) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append("\n");

            long rowCount = internalResult.getTotalRowCount();
            // Same 1000-row cap as toString.
            if (rowCount > 1000) {
                rowCount = 1000;
            }
            for (int loop = 0; loop < rowCount; loop++) {
                stringBuilder.append(loop);
                stringBuilder.append(":");
                for (int loop2 = 0; loop2 < columnCount; loop2++) {
                    Object object = internalResult.getCellAt(loop, loop2);
                    if (object != null) {
                        stringBuilder.append(object.toString());
                    } else {
                        String outputValue = "null";
                        stringBuilder.append(outputValue);
                    }
                    if (loop2 + 1 < columnCount) {
                        stringBuilder.append(",");
                    }
                }
                stringBuilder.append(" ");
                RowMetadata rowMetadata = internalResult.getRowMetadata(loop);
                if (rowMetadata != null) {
                    stringBuilder.append(rowMetadata.toString());
                }
                stringBuilder.append("\n");
            }
        } else {
            stringBuilder.append("null result interface");
        }
        return stringBuilder.toString();
    }
    
    /**
     * Answer whether the hiddenResult property (a Boolean) is present within
     * the propertyMap, if it is return the value. If the propertyMap or the
     * hiddenResult value is null return false.
     *
     * @param internalResultInterface The InternalResultInterface to return the
     * value of the hiddenResult property if present.
     * @return true if the hiddenResult property (a Boolean) is present within
     * the propertyMap otherwise return false.
     */
    public static boolean isHiddenResult(final InternalResultInterface internalResultInterface) {
        // Returns false unless the map holds a Boolean under "hiddenResult". Any other type stored
        // under that key is ignored.
        boolean returnValue = false;
        if (internalResultInterface != null) {
            Object object;
            Map<String, Object> propertyMap = internalResultInterface.getPropertyMap();
            if (propertyMap != null) {
                object = propertyMap.get("hiddenResult");
                if (object instanceof Boolean) {
                    Boolean booleanValue = (Boolean) object;
                    returnValue = booleanValue;
                }
            }
        }
        return returnValue;
    }

    /**
     * Find the index of the column represented by the identifier string
     * provided.
     *
     * @param identifier The identifier string.
     * @param internalResult The InternalResultInterface to search for the
     * ticket identifier in.
     * @return The index of the column represented by the identifier string
     * provided, providing that a match is found looking at both the column
     * names and originalNames.
     */
    public static int getColumnIndexForIdentifierLookingAtOriginalNames(
            final String identifier, 
            final InternalResultInterface internalResult) {
        // A name match is checked before originalName on each column, but the first column
        // matching either way wins. A later column with an exact name match does not override an
        // earlier originalName match.
        int returnValue = -1;
        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    String name = columnInfo.getName();
                    if (EqualsUtil.areEquals(name, identifier)) {
                        returnValue = loop;
                        break;
                    } else {
                        String originalNames = columnInfo.getProperty("originalName");
                        if (EqualsUtil.areEquals(originalNames, identifier)) {
                            returnValue = loop;
                            break;
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Find the index of the column represented by the identifier string
     * provided.
     *
     * @param identifier The identifier string.
     * @param internalResult The InternalResultInterface to search for the
     * ticket identifier in.
     * @return The index of the column represented by the identifier string
     * provided, providing that a match is found looking at the column names.
     */
    public static int getColumnIndexForIdentifier(
            final String identifier,
            final InternalResultInterface internalResult) {
        // Returns the first column whose name matches, or -1 when none does.
        int returnValue = -1;
        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();
            for (int loop = 0; loop < columnCount; loop++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(loop);
                if (columnInfo != null) {
                    String name = columnInfo.getName();
                    if (EqualsUtil.areEquals(name, identifier)) {
                        returnValue = loop;
                        break;
                    }
                }
            }
        }
        return returnValue;
    }
}
