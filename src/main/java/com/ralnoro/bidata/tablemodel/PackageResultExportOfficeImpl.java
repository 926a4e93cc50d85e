/*
 * Exposes a package query result as a read-only Swing TableModel for export to an Office document
 * package. The constructor walks the result's data items once and builds _varInfoList, one VarInfo
 * per exported column, so a model column index selects a VarInfo whose output column position is
 * then used both to fetch raw data values and to look up visible column metadata. Problems met
 * while building the list are added to the result's data error handler instead of being thrown, so
 * construction always finishes. After construction the model never changes; close() is the only
 * call that acts on the query runner.
 */
package com.ralnoro.bidata.tablemodel;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.packager.PackageData;
import com.ralnoro.bidata.packager.PackageQueryRunnerInterface;
import com.ralnoro.bidata.packager.PackageResult;
import com.ralnoro.bidata.packager.PackageResultDataItem;
import com.ralnoro.bidata.packager.PackageResultHierarchy;
import com.ralnoro.bidata.packager.PackageResultInterface;
import com.ralnoro.bidata.packager.PackageResultLevel;
import com.ralnoro.bidata.packager.PackageResultMeasure;
import com.ralnoro.bidata.packager.PackageResultNumericVariable;
import com.ralnoro.bidata.packager.PackageResultPresentation;
import com.ralnoro.bidata.packager.PackageResultStringVariable;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.postAggregate.CrossAxis.CrossAxisSortAndNormalize;
import com.ralnoro.bidata.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelListener;

import org.apache.log4j.Level;

/**
 * Wrapper implementation to expose data and metadata from package results for
 * exporting to Office Document Package</br>
 * 
 */
public class PackageResultExportOfficeImpl implements
        ExportOfficeModelInterface {
    /**
     * Passed to LogHelper so that trace entries name this class.
     */
    static final Class<PackageResultExportOfficeImpl> MY_CLASS = PackageResultExportOfficeImpl.class;

    /**
     * Kept only so that close() can close it and the getter can hand it out; nothing else in this
     * class calls it.
     */
    private PackageQueryRunnerInterface _packageQueryRunner = null;

    /** The row count of data returned */
    private long _rowCount = 0;

    /** The package data */
    private PackageData _packageData = null;

    /** The presentation. */
    private String _presentation = null;

    /**
     * Supplies data, labels, presentations and per-column metadata; set once in the constructor.
     */
    PackageResultInterface _packageResult = null;

    /**
     * One exported column: its position in _varInfoList is the model column index, while
     * _columnPosition is the index into the result's output columns used by getRawDataValue and
     * getVisibleColumnInfo.
     */
    class VarInfo {
        int _columnPosition;

        String _name;

        /**
         * Header text from getColumnLabel; for variables it may come from a matching presentation,
         * for levels and measures it is the item's own label.
         */
        String _labelBasedOnPresentation;
    }

    /**
     * Constructor
     * 
     * @param presentation
     * @param packageResult
     * @param maxOutputRowCount
     * @param packageQueryRunner
     */
    public PackageResultExportOfficeImpl(String presentation,
            PackageResultInterface packageResult, long maxOutputRowCount,
            PackageQueryRunnerInterface packageQueryRunner) {
        final String METHOD_NAME = "PackageResultExportOfficeImpl"; //$NON-NLS-1$
        // Logs the constructor arguments at TRACE level; paired with the exit call at the end.
        LogHelper.enter(
            Level.TRACE,
            MY_CLASS,
            this,
            METHOD_NAME,
            new Object[] { presentation, packageResult,
                    Long.valueOf(maxOutputRowCount), packageQueryRunner });

        _presentation = presentation;
        _packageQueryRunner = packageQueryRunner;
        _packageResult = packageResult;

        _packageData = _packageResult.getData();
        // The row count is read once here, so later changes to the data are not reflected in
        // getRowCount.
        _rowCount = (long)_packageResult.getData().getRowCount();

        int dataItemCount = _packageResult.getDataItemCount();
        // Columns are appended in data item order, with hierarchy levels in depth order, which
        // fixes the column order of the whole model.
        for (int itemIndex = 0; itemIndex < dataItemCount; itemIndex++) {
            PackageResultDataItem packageResultDataItem = _packageResult
                    .getDataItem(itemIndex);
            if (packageResultDataItem instanceof PackageResultNumericVariable) {
                PackageResultNumericVariable prnv = (PackageResultNumericVariable) packageResultDataItem;
                VarInfo varInfo = new VarInfo();
                varInfo._name = prnv.getVarName();

                // The label should be based upon the presentation type
                varInfo._labelBasedOnPresentation = getPresentationLabel(prnv.getLabel(), _presentation, prnv.getPresentationList());
                
                varInfo._columnPosition = prnv.getOutputColumnPosition();
                _varInfoList.add(varInfo);
            } else if (packageResultDataItem instanceof PackageResultStringVariable) {
                PackageResultStringVariable prsv = (PackageResultStringVariable) packageResultDataItem;
                VarInfo varInfo = new VarInfo();
                varInfo._name = prsv.getVarName();
                
                // The label should be based upon the presentation type
                varInfo._labelBasedOnPresentation = getPresentationLabel(prsv.getLabel(), _presentation, prsv.getPresentationList());
                // A string variable contributes one column, taken from its first output column
                // position.
                varInfo._columnPosition = prsv.getOutputColumnPosition(0);
                _varInfoList.add(varInfo);
            } else if (packageResultDataItem instanceof PackageResultHierarchy) {
                PackageResultHierarchy packageResultHierarchy = (PackageResultHierarchy) packageResultDataItem;
                int depth = packageResultHierarchy.getDepth();

                for (int depthIndex = 0; depthIndex < depth; depthIndex++) {

                    PackageResultLevel packageResultLevel = packageResultHierarchy
                            .getPackageResultLevel(depthIndex);

                    // Only levels that are neither constant nor drill levels and that appear in
                    // the output become columns; for example, a depth-3 hierarchy whose middle
                    // level is a drill level yields two columns.
                    if (!packageResultLevel.isConstantLevel()
                            && !packageResultLevel.isDrillLevel()
                            && packageResultLevel.usedInOutputResults()) {

                        VarInfo varInfo = new VarInfo();
                        varInfo._columnPosition = packageResultLevel
                                .getOutputColumnPosition(0);
                        // Every kept level of one hierarchy gets the hierarchy's name, so these
                        // columns share a name and differ by label and level name.
                        varInfo._name = packageResultLevel.getHierarchyName();
                        varInfo._labelBasedOnPresentation = packageResultLevel
                                .getLabel();

                        _varInfoList.add(varInfo);
                    }
                }
            } else if (packageResultDataItem instanceof PackageResultMeasure) {
                PackageResultMeasure packageResultMeasure = (PackageResultMeasure) packageResultDataItem;

                VarInfo varInfo = new VarInfo();

                varInfo._columnPosition = packageResultMeasure
                        .getOutputColumnPosition();
                varInfo._labelBasedOnPresentation = packageResultMeasure
                        .getLabel();
                varInfo._name = packageResultMeasure.getVarName();

                _varInfoList.add(varInfo);

            } else {
                // An unrecognized item is reported and skipped, so it adds no column and the loop
                // goes on with the next item.
                DataError dataError = new DataError(
                        ErrorLevel.Severe,
                        ErrorType.invalidInternalState,
                        new Exception(
                                "An unrecognized package result data item was encountered."
                                        + packageResultDataItem));
                _packageResult.getDataErrorHandler().addError(dataError);
            }
        }

        // Runs after all columns are collected; entries with a null name or a negative position
        // are reported but stay in the list and keep their column index.
        for (VarInfo varInfo : _varInfoList) {
            if (varInfo._name == null) {
                DataError dataError = new DataError(
                        ErrorLevel.Severe,
                        ErrorType.invalidInternalState,
                        new Exception(
                                "A package result data item name could not be resolved:"
                                        + varInfo._columnPosition));
                _packageResult.getDataErrorHandler().addError(dataError);
            }

            if (varInfo._columnPosition < 0) {
                DataError dataError = new DataError(
                        ErrorLevel.Severe,
                        ErrorType.invalidInternalState,
                        new Exception(
                                "A package result data item could not be resolved:"
                                        + varInfo._name));
                _packageResult.getDataErrorHandler().addError(dataError);
            }
        }

        LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME);
    }

    /**
     * Locale of the data source, taken directly from the package result.
     */
    public Locale getDataLocale() {
        return _packageResult.getDataSourceLocale();
    }

    public PackageResultInterface getPackageResult() {
        return _packageResult;
    }

    public PackageQueryRunnerInterface getPackageQueryRunner() {
        return _packageQueryRunner;
    }

    /**
     * Get the portable format that will be used for displaying the value
     * 
     * @param columnIndex
     * @return
     */
    public String getPortableFormatName(int columnIndex) {
        // Stays empty when no visible column info exists for the column's output position.
        String portableFormatName = "";

        ColumnInfoInterface columnInfo = _packageResult
                .getVisibleColumnInfo(_varInfoList.get(columnIndex)._columnPosition);

        if (columnInfo != null) {
            portableFormatName = columnInfo.getFormatToApply();
        }

        return portableFormatName;
    }

    /**
     * Get the unformatted data class.
     * 
     * @param columnIndex
     * @return
     */
    Class<?> getUnformattedColumnClass(int columnIndex) {

        Class<?> result = null;

        // Any non-null data type other than "character" maps to Double; a null data type leaves
        // the class null.
        String dataType = _packageResult.getVisibleColumnInfo(
                _varInfoList.get(columnIndex)._columnPosition).getDataType();

        if (dataType != null) {
            if (dataType.equals("character")) {
                result = String.class;

            } else {
                result = Double.class;
            }
        }

        return result;
    }

    /**
     * Get the value at column index and row index
     * 
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    Object getUnformattedValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        // Looked up by the column's output position, not by the model column index.
        result = _packageData.getRawDataValue(rowIndex,
                _varInfoList.get(columnIndex)._columnPosition);

        // Values that are neither null nor a NaN Double are returned unchanged.
        if (result == null) {
            // Missing values become an empty string for categorical columns
            // and "." otherwise.
            if (_packageResult.getVisibleColumnInfo(
                    _varInfoList.get(columnIndex)._columnPosition)
                    .getIsUsageCategorical()) {
                result = "";
            } else {
                result = ".";
            }
        } else if (result instanceof Double) {
            // A NaN is treated as a missing numeric value.
            if (Double.isNaN(((Double) result).doubleValue())) {
                result = ".";
            }
        }

        return result;
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the list exists when the constructor adds to it.
     */
    List<VarInfo> _varInfoList = new ArrayList<VarInfo>();

    public int getRowCount() {
        // Narrowed to int because TableModel reports rows as an int.
        return (int) _rowCount;
    }

    public int getColumnCount() {
        return _varInfoList.size();
    }

    public String getColumnName(int columnIndex) {
        String result = _varInfoList.get(columnIndex)._name;

        // A null name becomes a single space, so callers never get null.
        if (result == null) {
            result = " ";
        }

        return result;
    }

    public Class<?> getColumnClass(int columnIndex) {
        // The class follows the column's data type: "character" gives String, other types Double.
        return getUnformattedColumnClass(columnIndex);
    }

    /**
     * Every cell is read-only, which matches the empty setValueAt.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        return getUnformattedValueAt(rowIndex, columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

    }

    /**
     * Listeners are not stored because the model never changes and so never fires events.
     */
    public void addTableModelListener(TableModelListener l) {
    }

    public void removeTableModelListener(TableModelListener l) {
    }

    public void close() {
        // Closing the model closes the query runner passed to the constructor.
        _packageQueryRunner.close();
    }

    /**
     * Get the data item name, joined with the level name when that differs.
     */
    String getDataItemName(int dataItemIndex) {

        // Stays null when there is no column info or the column info has no name.
        String dataItemName = null;

        ColumnInfoInterface columnInfo = _packageResult
                .getVisibleColumnInfo(_varInfoList.get(dataItemIndex)._columnPosition);

        String levelName = null;

        if (columnInfo != null) {
            dataItemName = columnInfo.getName();
            levelName = columnInfo.getLevelName();

            // The unbraced if governs only the nested if below, so the trimmed name is kept either
            // way and only the append depends on the level.
            if (dataItemName != null
                    && (dataItemName = dataItemName.trim()) != null)

                if (levelName != null && (levelName = levelName.trim()) != null
                        && !"".equals(levelName)
                        && !dataItemName.equals(levelName)) {

                    // For example, name " Geo " with level "City" gives "Geo#City", while level
                    // "Geo" or an empty level gives just "Geo".
                    dataItemName = new StringBuffer(dataItemName).append("#")
                            .append(levelName).toString();
                }
        }

        return dataItemName;
    }

    /**
     * Get the level name at dataItemIndex
     */
    public String getLevelName(int dataItemIndex) {
        // Unlike getDataItemName, the level name is returned untrimmed and never joined with the
        // item name.
        String levelName = null;

        ColumnInfoInterface columnInfo = _packageResult
                .getVisibleColumnInfo(_varInfoList.get(dataItemIndex)._columnPosition);

        if (columnInfo != null) {
            levelName = columnInfo.getLevelName();
        }

        return levelName;
    }

    public Locale getLocaleToFormatCurrencyWith(int columnIndex) {
        // No currency locale is supplied for any column.
        return null;
    }

    public String getDataType(int columnIndex) {
        // The raw type string, such as "character" or "double"; null when no column info exists.
        String result = null;

        ColumnInfoInterface columnInfo = _packageResult
                .getVisibleColumnInfo(_varInfoList.get(columnIndex)._columnPosition);

        if(columnInfo != null){
            result = columnInfo.getDataType();
        }

        return result;
    }

    public String getColumnLabel(int columnIndex) {
        String result = _varInfoList.get(columnIndex)._labelBasedOnPresentation;

        // A missing label becomes a single space, as in getColumnName.
        if (result == null) {
            result = " ";
        }

        return result;
    }

    public boolean isUsageCategorical(int columnIndex) {
        // Returns false without any lookup only when there is no package result.
        if (_packageResult != null) {
            ColumnInfoInterface columnInfo = _packageResult
                    .getVisibleColumnInfo(_varInfoList.get(columnIndex)._columnPosition);

            return columnInfo.getIsUsageCategorical();
        }

        return false;
    }
    
	/**
	 * {@inheritDoc}
	 */
	public String getLabel() {
	    String returnLabel = null;
		// Null when there is no package result; otherwise the result label, replaced by the label
		// of a presentation matching the chosen one.
		if (_packageResult != null) {
		    String startLabel = _packageResult.getLabel();
		    // The label should be based upon the chosen presentation
		    returnLabel = getPresentationLabel(startLabel, _presentation, _packageResult.getPresentationList());
		}
		return returnLabel;
	}
	
    /**
     * Helper method to return any label for the query, giving preference to that
     * defined for the chosen presentation (if it is used).
     */
	private static String getPresentationLabel (String startLabel, String contextPresentation, List<PackageResultPresentation> presentationList) {
        // The loop does not stop at the first match, so the last presentation whose mode equals
        // the context wins; for example, modes table:"A", chart:"B", table:"C" with context
        // "table" give "C". A matching presentation's label replaces the start label even when
        // that label is null.
        String returnLabel = startLabel;
        // Try to use the label for the presentation
        if (contextPresentation != null && presentationList != null) {
            for (PackageResultPresentation presentation : presentationList) {
                if (contextPresentation.equals(presentation.getMode())) {
                    returnLabel = presentation.getLabel();
                }
            }
        }
        return returnLabel;
	}

	/** {@inheritDoc} */
	public List<String> getRowHierarchyIdentifierList() {
	    // Stays empty unless the original result is a CrossAxisSortAndNormalize; any exception,
	    // such as a failed cast to PackageResult, is swallowed and also leaves it empty.
	    List<String> retList = new ArrayList<String>();
        try {
            InternalResultInterface originalResult = ((PackageResult) this._packageResult).getOriginalResult();
            if (!(originalResult instanceof CrossAxisSortAndNormalize)) {
                return retList;
            }

            CrossAxisSortAndNormalize casan = (CrossAxisSortAndNormalize) originalResult;
            if (casan != null) {
                retList = casan.getRowHierarchyIdentifierList();
            }
        } catch (Exception ex) {
        }

        return retList;
	}

    /** {@inheritDoc} */
	public List<String> getColumnHierarchyIdentifierList() {
        // Same lookup as getRowHierarchyIdentifierList but for column hierarchies, with the same
        // empty-list fallbacks.
        List<String> retList = new ArrayList<String>();
        try {
            InternalResultInterface originalResult = ((PackageResult) this._packageResult).getOriginalResult();
            if (!(originalResult instanceof CrossAxisSortAndNormalize)) {
                return retList;
            }

            CrossAxisSortAndNormalize casan = (CrossAxisSortAndNormalize) originalResult;
            if (casan != null) {
                retList = casan.getColumnHierarchyIdentifierList();
            }
        } catch (Exception ex) {
        }

        return retList;
	}
    /** {@inheritDoc} */
	public boolean isGrandTotalVisible() {
        // Taken directly from the package result.
        return _packageResult.hasGrandTotal();
	}
	
	/**
	 * Get the aggregation for a column if one exists
	 * 
	 * @param columnIndex The column index.
	 * @return The aggregation for this column index or null if none exists.
	 */
    public String getAggregation(int columnIndex) {
        // Precedence is: defined aggregation, then the "calculationName" property, then
        // "partiallyAggregatedAggregationForClient", then a default for numeric measures; null
        // when none applies.
        String aggregation = null;

        if (_packageResult != null) {

            // The index is mapped to a visible column position through _varInfoList.
            ColumnInfoInterface columnInfo = _packageResult
                    .getVisibleColumnInfo(_varInfoList.get(columnIndex)._columnPosition);

            aggregation = columnInfo.getDefinedAggregation();

            if (aggregation == null) {
                // For example, a column with no defined aggregation and no calculationName falls
                // through to the partially aggregated property before any default is considered.
                aggregation = columnInfo.getProperty("calculationName");
                if (aggregation == null) {
                    aggregation = columnInfo.getProperty("partiallyAggregatedAggregationForClient");
                }

                // getDataType and isUsageCategorical map the index through _varInfoList, like
                // the lookup above.
                if (aggregation == null && "double".equals(getDataType(columnIndex)) && !isUsageCategorical(columnIndex)) {

                    // Default to totalCountPercent for numeric measures
                    aggregation = "totalCountPercent";
                }
            }
        }

        return aggregation;
    }

}
