/*
 * Answers two kinds of lookup request and returns both as a RemoteDataProviderValuesVO whose list
 * mixes plain values with special items. getRemoteValues turns a RemoteQueryVO into a prompts
 * value provider through RemoteValueProviderFactory and runs it in a context built by
 * getRunningContext. It then converts the result with PromptsConverter, lets formatLabels clear
 * labels, and puts optional All and Missing items in front. getRemoteColumns reads the column
 * metadata of each distinct table location, maps column type codes to display types, filters them
 * by a requested data type and prepends an empty placeholder item. Both methods wrap any failure
 * other than CIException in a CIException with a localized message.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.tableviewer.RemoteTableViewerUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.sticky.MetadataPromptUserContext;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.valueprovider.ValueType;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.prefs.BackingStoreException;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;

/**
 * A service to retrieve values from a CI resource (data source, etc.).
 */
public class RemoteValueRetrieverService {
    /**
     * Default logging facility to report debug information.
     */
    private static final Logger logger = Logger.getLogger(RemoteValueRetrieverService.class);

    /**
     * Maximum number of query results.
     */
    private static final int MAX_QUERY_RESULTS = 5000;

    /**
     * Underscore character.
     */
    private static final String UNDERSCORE = "_";

    /**
     * SAS column type.
     */
    private static final String TYPE_C = "C";
    /**
     * SAS column type.
     */
    private static final String TYPE_N = "N";

    /**
     * Retrieves the remote field values.
     * 
     * @param remoteQuery
     *            the remote query configuration
     * @param start
     *            the starting index of items
     * @param size
     *            the set size of items
     * @return the remote data provider values
     */
    public RemoteDataProviderValuesVO getRemoteValues(RemoteQueryVO remoteQuery, int start, int size) {

        // A null query yields null rather than an exception, so callers must check the result; the
        // logging and catch block further down rely on remoteQuery being non-null past this point.
        if (remoteQuery == null) {
            logger.warn("Remote query object is not specified");
            return null;
        }

        // The stopwatch only runs when debug logging is on; the finally block makes the same check
        // before stopping it.
        StopWatch watch = new StopWatch();
        if (logger.isDebugEnabled()) {
            watch.start();
        }

        // The thread's locale drives value conversion and the special-item labels, and the JVM
        // default is used when none is set.
        Locale locale = LocaleHolder.get();
        if (locale == null) {
            locale = Locale.getDefault();
        }

        RemoteDataProviderValuesVO dataProviderVO = new RemoteDataProviderValuesVO();

        try {
            // Starts empty so that a missing value provider or a null result still returns a VO
            // holding an empty list instead of null.
            List<Object> dataProvider = new LinkedList<Object>();

            /**
             * Translate supported value provider (metadata, etc.) to the prompts based value provider.
             */
            DynamicValueProviderInterface valueProvider = RemoteValueProviderFactory.getValueProvider(remoteQuery);
            if (valueProvider != null) {

                // Both special items stay null unless the query options ask for them, and they are
                // inserted at the head of the list only after the provider's values are gathered.
                MissingValueFieldValueVO missingValue = null;
                SpecialFieldValueVO allValues = null;

                UserContextInterface uci = ServiceContext.get().getUserContext();
                // A fresh context is built on each call; a BackingStoreException from it is caught
                // below and rethrown wrapped in a CIException.
                DynamicPromptValueContext dpvc = getRunningContext(uci);

                /**
                 * Overwrite default paging settings.
                 */
                int qStart = 0;
                // By default the fetch starts at the first row and is capped at MAX_QUERY_RESULTS;
                // when queryOptions is null, the caller's start and size are ignored and these
                // defaults are used unchanged.
                int qSize = MAX_QUERY_RESULTS;
                if (remoteQuery.queryOptions != null) {

                    // String.valueOf turns a null flag into "null", which Boolean.valueOf reads as
                    // false, so an unset flag means paging is off; the other option flags below
                    // are read the same way.
                    boolean pagingAllowed = Boolean.valueOf(String.valueOf(remoteQuery.queryOptions.pagingAllowed));
                    if (Boolean.valueOf(pagingAllowed)) {

                        // Negative arguments are rejected only when paging is on, and the
                        // IllegalArgumentException reaches the catch block and surfaces as a
                        // CIException.
                        if (start < 0 || size < 0) {
                            throw new IllegalArgumentException("Invalid paging options: " + start + " - " + size);
                        }

                        if (start > qStart) {
                            qStart = start;
                        }

                        // The configured page size replaces the 5000 default as the upper bound
                        // before the caller's size is applied.
                        if (remoteQuery.queryOptions.pageSize != null) {
                            qSize = remoteQuery.queryOptions.pageSize;
                        }

                    } else if (start > qStart) {
                        // Without paging only a request from offset zero is allowed; any positive
                        // start fails here, and the catch block wraps the failure into a
                        // CIException.
                        throw new IllegalStateException("Data source for this attribute ("
                                + StringUtil.nullToEmpty(remoteQuery.fieldName) + ") does not support paging");
                    }

                    // The caller's size can only lower the limit, and zero leaves it alone: with
                    // pageSize 100, a size of 25 fetches 25 rows, while a size of 200 or 0 fetches
                    // 100.
                    if (size > 0 && size < qSize) {
                        qSize = size;
                    }

                    /**
                     * Check if special values should be included.
                     */
                    boolean includeAll = Boolean.valueOf(String.valueOf(remoteQuery.queryOptions.includeAllValue));
                    if (includeAll) {
                        allValues = PromptsConverter.getSpecialValueVO(SpecialValues.ALL, locale);
                    }

                    boolean includeMissing = Boolean
                            .valueOf(String.valueOf(remoteQuery.queryOptions.includeMissingValue));
                    // The kind of Missing item depends on the column: numeric columns get
                    // MissingValues.Dot and all others MissingValues._BLANK_.
                    if (includeMissing) {
                        /**
                         * Check/adjust for a numeric column.
                         */
                        boolean isNumeric = false;
                        // Only the last query item's column decides; an absent or empty item list,
                        // a null column or an empty data type all leave the column treated as
                        // non-numeric.
                        if (CollectionUtil.hasEntries(remoteQuery.queryItems)) {
                            /**
                             * Use the last query item column to get the data type.
                             */
                            QueryItemsVO vQueryItem = remoteQuery.queryItems.get(remoteQuery.queryItems.size() - 1);
                            if (vQueryItem.column != null && !StringUtil.isEmpty(vQueryItem.column.dataType)) {
                                // INTEGER, DOUBLE and NUMBER count as numeric; any other result of
                                // fromValue does not.
                                ValueDataTypeEnum valueType = ValueDataTypeEnum.fromValue(vQueryItem.column.dataType);
                                if (valueType == ValueDataTypeEnum.INTEGER || valueType == ValueDataTypeEnum.DOUBLE
                                        || valueType == ValueDataTypeEnum.NUMBER) {
                                    isNumeric = true;
                                }
                            }
                        }

                        MissingValues mVal = MissingValues._BLANK_;
                        if (isNumeric) {
                            mVal = MissingValues.Dot;
                        }

                        missingValue = PromptsConverter.getMissingValueVO(mVal, locale);
                    }

                } else {
                    // Missing options are logged but do not stop the request; the query still runs
                    // with the default offset and limit and without special items.
                    logger.error("Query options are missing");
                }

                /**
                 * Always get the list of values even if the attribute is single choice.
                 */
                TimeZone tz = TimeZone.getTimeZone("GMT");
                // The list form is requested whether the field allows one selection or many, using
                // the offset and limit settled above.
                Object objs = valueProvider.getValues(locale, dpvc, ValueType.LIST, qStart, qSize);
                DataTypeInterface dti = RemoteValueProviderFactory.getDataType(remoteQuery.fieldType);
                // The raw provider result is converted for the field's data type using the locale
                // and a fixed GMT time zone rather than the server's default zone.
                objs = PromptsConverter.getFieldValue(objs, null, dti, locale, tz);
                // A null result leaves the list empty, a Collection is appended element by
                // element, and any other object is added as a single entry. formatLabels may hand
                // back a new ArrayList, so dataProvider is reassigned rather than updated in
                // place.
                if (objs != null) {
                    if (objs instanceof Collection) {
                        dataProvider.addAll((Collection<?>) objs);
                        if (logger.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Remote value provider (").append(remoteQuery.fieldName);
                            sb.append(":").append(remoteQuery.fieldType);
                            sb.append(") returned values count: ").append(((Collection<?>) objs).size());
                            logger.debug(sb.toString());
                        }
                    } else {
                        logger.debug("Remote value provider (" + remoteQuery.fieldName + ":" + remoteQuery.fieldType + ") returned one value");
                        dataProvider.add(objs);
                    }

                    /**
                     * Update the labels list.
                     */
                    dataProvider = formatLabels(dataProvider, remoteQuery);

                } else {
                    logger.debug("Remote value provider returned empty values");
                }

                /**
                 * Finally add the missing and all items if exists.
                 */
                if (missingValue != null) {

                    /**
                     * For some reasons, missing values may come back from the request. Check the items and add only if
                     * the list does not already include.
                     */
                    boolean foundMissing = false;
                    // The provider may already return a Missing entry, either directly or wrapped
                    // as the value of a ValueItemFieldValueVO or AnnotatedFieldValueVO; the loop
                    // stops at the first match so the special item is not added twice.
                    for (Object obj : dataProvider) {
                        if (obj instanceof MissingValueFieldValueVO) {
                            foundMissing = true;
                            break;
                        } else if (obj instanceof ValueItemFieldValueVO) {
                            if (((ValueItemFieldValueVO) obj).value instanceof MissingValueFieldValueVO) {
                                foundMissing = true;
                                break;
                            }
                        } else if (obj instanceof AnnotatedFieldValueVO) {
                            if (((AnnotatedFieldValueVO) obj).value instanceof MissingValueFieldValueVO) {
                                foundMissing = true;
                                break;
                            }
                        }
                    }

                    if (!foundMissing) {
                        logger.debug("Include special value: Missing");
                        // Missing goes in first and All is then inserted ahead of it, so the final
                        // order is All, Missing, then the provider's values, for example [All,
                        // Missing, A, B].
                        dataProvider.add(0, missingValue);
                    } else {
                        logger.debug("Include special value (Missing) is already included");
                    }
                }

                if (allValues != null) {
                    logger.debug("Include special value: All");
                    dataProvider.add(0, allValues);
                }

            } else {
                // Without a provider the method still returns a VO with an empty list, and only
                // this log line reports the problem.
                logger.error("Dynamic value provider was not created: " + remoteQuery.fieldName + ":" + remoteQuery.fieldType);
            }

            /**
             * Set the final data provider (values).
             */
            dataProviderVO.dataProvider = dataProvider;

        } catch (Exception e) {
            // A CIException keeps its own message; every other exception, including the paging
            // argument and state errors above, is wrapped with the generic retrieval-failure
            // message and keeps the original as its cause.
            logger.error("Error retrieving remote values: " + remoteQuery.fieldName + ":" + remoteQuery.fieldType, e);
            if (e instanceof CIException) {
                throw ((CIException) e);
            }
            throw new CIException(Messages.getMessage("CustomDetails.failedRetrievingRemoteValues.txt"), e);

        } finally {
            // Runs on success and on failure alike, under the same debug check that started the
            // stopwatch.
            if (logger.isDebugEnabled()) {
                watch.stop();
                logger.debug("Time taken to get remote data: " + watch);
            }
        }

        return dataProviderVO;
    }

    /**
     * Gets the remote data source columns (for example table metadata).
     * 
     * @param remoteColumnQuery
     *            the remote column query
     * @return the remote data provider columns
     */
    public RemoteDataProviderValuesVO getRemoteColumns(RemoteColumnsQueryVO remoteColumnQuery) {

        // A null query returns null, while a null or empty data source list is rejected with a
        // CIException before the try block, so that case skips the detailed error logging in the
        // catch below.
        if (remoteColumnQuery == null) {
            logger.error("Remote column query object is not specified");
            return null;
        }

        if (CollectionUtil.isEmpty(remoteColumnQuery.dataSources)) {
            logger.error("Invalid data sources");
            throw new CIException(Messages.getMessage("CustomDetails.invalidTableDataSource.txt"));
        }

        StopWatch watch = new StopWatch();
        if (logger.isDebugEnabled()) {
            watch.start();
        }

        List<Object> dataProvider = new LinkedList<Object>();

        RemoteDataProviderValuesVO dataProviderVO = new RemoteDataProviderValuesVO();

        try {

            /**
             * Get the list of columns for each location.
             */
            List<String> locations = new ArrayList<String>();
            // Both lists hold upper-cased keys so that duplicates are found regardless of letter
            // case; colKeys is shared across all data sources, so a column with the same name and
            // type in two tables is reported once, tied to the first data source that had it.
            List<String> colKeys = new ArrayList<String>();
            for (DataSourceFieldValueVO dataSource : remoteColumnQuery.dataSources) {
                // A null entry or an empty location aborts the whole request; the catch block logs
                // the data sources and rethrows this CIException unchanged.
                if (dataSource == null || StringUtil.isEmpty(dataSource.location)) {
                    logger.error("Invalid data source or location");
                    throw new CIException(Messages.getMessage("CustomDetails.invalidTableDataSource.txt"));
                }

                // A location seen before, in any letter case, is skipped, so each table is read
                // only once.
                if (locations.contains(dataSource.location.toUpperCase())) {
                    logger.debug("Location was already found: " + dataSource.location);
                    continue;
                }
                locations.add(dataSource.location.toUpperCase());

                /**
                 * Get the columns for this location using the table retriever service.
                 */
                SASLibraryInterface tableLib = RemoteTableViewerUtil.getLibraryForTableUrl(dataSource.location);
                // The column lookup takes the library reference and the location joined by a
                // semicolon.
                List<ColumnInterface> tableCols = RemoteTableViewerUtil.getColumnsForLibraryAndTable(tableLib
                        .getLibref() + ";" + dataSource.location);

                /**
                 * Add the columns for this data source.
                 */
                for (ColumnInterface colIf : tableCols) {
                    // The key joins the name and type with an underscore and is compared
                    // upper-cased, so Amount and AMOUNT of the same type collide, while equal
                    // names with different types are both kept.
                    String colKey = colIf.getName() + UNDERSCORE + colIf.getType();
                    if (colKeys.contains(colKey.toUpperCase())) {
                        logger.debug("Column with type was already found: " + colKey);
                        continue;
                    }
                    colKeys.add(colKey.toUpperCase());

                    DataSourceColumnFieldValueVO colVO = new DataSourceColumnFieldValueVO();

                    ColumnAttributes colAttrs = colIf.getColumnAttributes();
                    if (colAttrs != null) {
                        colVO.name = colAttrs.getSasColumnName();
                        colVO.label = colAttrs.getColumnName();

                        String type = null;
                        // Type code C maps to Text. Code N is refined by its format, checked in
                        // the order time, datetime, date, so a format accepted by more than one
                        // check takes the first match; an N column matching none of them is
                        // Numeric. Any other code is Any.
                        if (StringUtil.equalsIgnoreCase(colAttrs.getSasColumnType(), TYPE_C)) {
                            type = "Text";
                        } else if (StringUtil.equalsIgnoreCase(colAttrs.getSasColumnType(), TYPE_N)) {
                            if (RemoteTableViewerUtil.isTimeFormat(colAttrs.getSasFormat())) {
                                type = "Time";
                            } else if (RemoteTableViewerUtil.isDatetimeFormat(colAttrs.getSasFormat())) {
                                type = "DateTime";
                            } else if (RemoteTableViewerUtil.isDateFormat(colAttrs.getSasFormat())) {
                                type = "Date";
                            } else {
                                type = "Numeric";
                            }
                        } else {
                            type = "Any";
                        }
                        colVO.type = type;
                        colVO.description = colAttrs.getDescription();
                        colVO.length = colAttrs.getColumnLength();
                        colVO.format = colAttrs.getSasFormat();
                        
                    } else {
                        // Only name and label are set, both to the column name, and type stays
                        // null, so when a type filter is given this column passes only the filter
                        // whose key is -1.
                        logger.warn("Column attributes not found: " + colIf.getName());
                        colVO.name = colIf.getName();
                        colVO.label = colIf.getName();
                    }
                    colVO.dataSource = dataSource;

                    // With no filter data type, every column is returned.
                    if (remoteColumnQuery.column == null || StringUtil.isEmpty(remoteColumnQuery.column.dataType)) {
                        dataProvider.add(colVO);
                    } else {
                        /**
                         * Apply the filter.
                         */
                        Long key = null;
                        // Reverse lookup: the map entry whose value equals the requested data type
                        // (an exact, case-sensitive comparison) supplies the numeric key, and if
                        // none matches, key stays null and the column is dropped.
                        for (Map.Entry<Long, String> entry : PromptsConverter.dataSourceColumnMap.entrySet()) {
                            if (entry.getValue().equals(remoteColumnQuery.column.dataType)) {
                                key = entry.getKey();
                                break;
                            }
                        }

                        if (key != null) {

                            // Key -1 accepts every column, and keys 1, 2, 4, 8 and 16 accept only
                            // Text, Numeric, Date, Time and DateTime columns respectively,
                            // compared ignoring case; a column typed Any passes only with -1.
                            if (key.longValue() == -1L) {
                                dataProvider.add(colVO);

                            } else if (key.longValue() == 1L
                                    && StringUtil.equalsIgnoreCase("Text", colVO.type)) {
                                dataProvider.add(colVO);

                            } else if (key.longValue() == 2L
                                    && StringUtil.equalsIgnoreCase("Numeric", colVO.type)) {
                                dataProvider.add(colVO);

                            } else if (key.longValue() == 4L
                                    && StringUtil.equalsIgnoreCase("Date", colVO.type)) {
                                dataProvider.add(colVO);

                            } else if (key.longValue() == 8L
                                    && StringUtil.equalsIgnoreCase("Time", colVO.type)) {
                                dataProvider.add(colVO);

                            } else if (key.longValue() == 16L
                                    && StringUtil.equalsIgnoreCase("DateTime", colVO.type)) {
                                dataProvider.add(colVO);

                            } else {
                                logger.trace("Column type not selected: " + colVO.label + " - " + colVO.type + " ("
                                        + remoteColumnQuery.column.dataType + ")");
                            }

                        } else {
                            // The warning is logged per column, so a data type with no match drops
                            // every column and repeats the warning for each one.
                            logger.warn("Could not find calid column type: " + colVO.label + " - " + colVO.type + " ("
                                    + remoteColumnQuery.column.dataType + ")");
                        }
                    }
                }
            }

            /**
             * Add the show none item if it is not for the builder.
             */
            if ((remoteColumnQuery.builderQuery == null || !remoteColumnQuery.builderQuery)
                    && CollectionUtil.hasEntries(dataProvider)) {
                // The empty column item is the none entry at index 0; it is added unless
                // builderQuery is true, and never to an empty result.
                DataSourceColumnFieldValueVO colVO = new DataSourceColumnFieldValueVO();
                dataProvider.add(0, colVO);
            }

            /**
             * Set the final data provider.
             */
            dataProviderVO.dataProvider = dataProvider;

        } catch (Exception e) {
            // Builds one error line listing every data source as location - type, writing null for
            // null entries; dataSources is known to be non-empty here because it was checked
            // before the try.
            StringBuilder sb = new StringBuilder("Error retrieving remote columns: [");
            sb.append(remoteColumnQuery.dataSources.size()).append("]: ");
            boolean nextEntry = false;
            for (DataSourceFieldValueVO dsfVO : remoteColumnQuery.dataSources) {
                if (nextEntry) {
                    sb.append(", ");
                }
                if (dsfVO != null) {
                    sb.append(dsfVO.location).append(" - ").append(dsfVO.type);
                } else {
                    sb.append("null");
                }
                nextEntry = true;
            }
            logger.error(sb, e);
            // CIExceptions, such as the invalid data source one above, are rethrown as they are;
            // anything else is wrapped with the failed-reading-columns message.
            if (e instanceof CIException) {
                throw ((CIException) e);
            }
            throw new CIException(Messages.getMessage("CustomDetails.failedReadingTableColumns.txt"), e);

        } finally {
            if (logger.isDebugEnabled()) {
                watch.stop();
                logger.debug("Time taken to get remote columns: " + watch);
            }
        }

        return dataProviderVO;
    }

    /**
     * Gets the dynamic value provider running context using the user context.
     * 
     * @param uci
     *            the user context
     * @return the running context
     * @throws BackingStoreException
     *             if the prompt user context cannot be created
     */
    public synchronized DynamicPromptValueContext getRunningContext(UserContextInterface uci)
            throws BackingStoreException {
        // Each call builds a new data provider and prompt user context for the given user under a
        // fixed path, with nothing cached; because the method is synchronized, calls on one
        // service instance run one at a time.
        DataProvider dp = new DataProvider(uci);
        MetadataPromptUserContext mpuc = new MetadataPromptUserContext(uci, "Solutions/CI/customDetails");
        DynamicPromptValueContext dpvc = new DynamicPromptValueContext(null, null, mpuc, dp);
        return dpvc;
    }

    /**
     * Changes the labels for the passed query objects and query options.
     * 
     * @param objs
     *            the objects to update
     * @param remoteQuery
     *            the remote query configuration
     * @return the list of updated objects
     */
    private List<Object> formatLabels(List<Object> objs, RemoteQueryVO remoteQuery) {

        // A null list or a null query returns the input unchanged, which may itself be null.
        if (objs == null || remoteQuery == null) {
            logger.debug("Labels not formatted (" + (remoteQuery == null ? "" : remoteQuery.fieldName)
                    + ") : no query or values");
            return objs;
        }

        List<QueryItemsVO> queryItems = remoteQuery.queryItems;
        QueryOptionsVO queryOptions = remoteQuery.queryOptions;
        // A missing options object counts as displayLabelAndValue false, and a null flag also
        // reads as false through the String.valueOf conversion below.
        Boolean displayLabelAndValue = queryOptions == null ? Boolean.FALSE : queryOptions.displayLabelAndValue;

        // Labels are cleared only when there is exactly one query item and label-and-value display
        // is off; for example, one item with the flag unset clears them, while two items, or the
        // flag set to true, keep them.
        if (queryItems != null && queryItems.size() == 1 && !Boolean.valueOf(String.valueOf(displayLabelAndValue))) {
            logger.debug("Resetting date/time labels (" + remoteQuery.fieldName + ") : " + objs.size());
            // The new list holds the same objects in the same order, so clearing a label also
            // changes the item in the caller's original list; entries other than
            // ValueItemFieldValueVO pass through untouched.
            List<Object> retObjs = new ArrayList<Object>(objs.size());
            for (Object obj : objs) {
                Object retObj = obj;
                // Any Throwable while clearing a label keeps that entry in the list as it is
                // instead of failing the whole call.
                try {
                    if (retObj instanceof ValueItemFieldValueVO) {
                        ValueItemFieldValueVO vObj = (ValueItemFieldValueVO) retObj;
                        vObj.label = null;
                    }
                } catch (Throwable t) {
                    /**
                     * This should never occur. The object labels are not being changed.
                     */
                    retObj = obj;
                }
                retObjs.add(retObj);
            }

            return retObjs;
        }

        // In every other case the input list is returned as it is, and a debug line gives the
        // query item count (a null list counts as zero) and the flag.
        StringBuilder sb = new StringBuilder("Labels not formatted (");
        sb.append(remoteQuery.fieldName);
        sb.append(") : query items = ").append(CollectionUtil.nonNullList(queryItems).size());
        sb.append(" : display label and value = ").append(displayLabelAndValue);
        logger.debug(sb);

        return objs;
    }
}
