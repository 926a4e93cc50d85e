package com.ralnoro.bidata.result.lasr.correlation;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.DataIdentifierPair;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.correlation.CorrelationColumn;
import com.ralnoro.bidata.query.correlation.CorrelationColumnType;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.correlation.CorrelationHelper;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Result class to take LASR Correlation results and return as internal result
 * 
 */
public class LasrCorrelationToInternalResult implements InternalResultInterface {

    /**
     * Instance property that represents the identifiers and columns involved with the correlation result.
     */
    private CorrelationDefinition _correlationDefinition = null;

    /**
     * Instance property that represents the property list requested of the query. E.g. query name, locale
     */
    private QueryProperties _queryProperties;

    /**
     * Instance property for row count, number of combinations of correlations
     */
    private int _rowCount = 0;

    /**
     * Instance property for construction-time property ensuring that initialize() method only runs once
     */
    private boolean _initialized = false;

    /**
     * Instance property for LASR Correlation results, List of row results, Generally majherMinor structure defines the
     * dataIdentifiers
     */
    private LASRRegCorrInfo[] _lasrRegCorrInfoArray;

    /**
     * Instance property for anticipated combination, of dataIdentifiers, for given correlation Useful when some rows
     * are suppressed, alerts us to missing row
     */
    private List<DataIdentifierPair> _anticipatedDataIdentifierPairList = new ArrayList<DataIdentifierPair>();

    /**
     * Instance property that represents what indices from the array produced by
     * buildAnticipatedDataIdentifierPairList() that will be exposed to the end user. This may not line up with the
     * content returned from points(or other query provider) necessarily, since the points call is allowed a shortcut
     * where it merely returns what it produces, expecting the caller to interpret what was returned. For example some
     * identifier pairs may be asked for while the resulting data should show other values on the axis. The anticipated
     * array specifically retains only what was asked for, but we cannot do that when the axis and labels are not
     * included in the query. Therefore this list contains the implicitly appropriate sorted order of the results.
     */
    private List<Integer> _exposedIndicesIntoDataIdentifierPairs = new ArrayList<Integer>();

    /**
     * The LASR column metadata, after being computed with correlation(); null if not retrieved. Used for column
     * metadata labels.
     */
    private List<QueryDataElement> _queryDataElementList = null;

    /**
     * Rows are not computed here; callers must call initialize() before reading cells or row
     * counts.
     */
    public LasrCorrelationToInternalResult(QueryProperties queryProperties, LASRRegCorrInfo[] lasrRegCorrInfoArray,
                                           List<QueryDataElement> queryDataElementList) {

        _queryProperties = queryProperties;
        _lasrRegCorrInfoArray = lasrRegCorrInfoArray;
        _queryDataElementList = queryDataElementList;

        // The definition sets the column layout; when it is null, the result has zero columns and
        // every cell is null.
        _correlationDefinition = ProceduralQueryFactory.getCorrelationDefinition(_queryProperties);
    }

    /**
     * Initialize instance properties
     */
    @Override
    public void initialize() {
        if (!_initialized) {

            // With a null or empty LASR array, the row count stays 0 and no error is reported.
            if (_lasrRegCorrInfoArray != null && _lasrRegCorrInfoArray.length > 0) {
                // init correlation lits
                _anticipatedDataIdentifierPairList = buildAnticipatedDataIdentifierPairList(_correlationDefinition);

                // Confirm data is valid
                if (anticipatedIdentifiersMatchProducedIdentifiers(_anticipatedDataIdentifierPairList,
                                                                   _lasrRegCorrInfoArray, _queryDataElementList,
                                                                   _queryProperties.getDataErrorHandler())) {

                    // Row indices exist only when the anticipated pairs line up with the LASR
                    // rows; otherwise _rowCount stays 0, so the result reads as empty.
                    _exposedIndicesIntoDataIdentifierPairs = buildExposedIndicesIntoDataIdentifierPairs(_anticipatedDataIdentifierPairList,
                                                                                                        _correlationDefinition);
                    _rowCount = _exposedIndicesIntoDataIdentifierPairs.size();
                } else {
                    // A mismatch is reported as severe through the shared error handler and does
                    // not throw.
                    DataError dataError = new DataError(ErrorLevel.Severe,
                                                        ErrorType.invalidInternalState,
                                                        new Exception("Correlation LASR result does not line up with " +
                                                                              "anticipated data values, unable to " +
                                                                              "resolve labels"));
                    _queryProperties.getDataErrorHandler().addError(dataError);
                }
            }
            // Set on every path, including failure, so a second call never adds the same error
            // again.
            _initialized = true;
        }

    }

    /*
     * *********************************************************************************************************************
     * Methods related to label and identifiers
     * *********************************************************************************************************************
     */

    /**
     * Get ColumnInfoInterface for the given column index
     * 
     * @param columnIndex
     * @return
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        // An out-of-range index or a missing definition gives an InvalidColumnInfo placeholder,
        // never null, when the definition is absent.
        ColumnInfoInterface result = new InvalidColumnInfo();

        if (_correlationDefinition != null) {
            result = _correlationDefinition.getColumnInfo(columnIndex);
        }

        return result;
    }

    /**
     * Build the pairs of identifiers that are anticipated for the LASR Correlation, ie, all possible non unique
     * (minorless) combinations of the majors Creates double combinations for now, as we have not implemented triples of
     * correlations yet; possible that and that will impact this code at some point in the future
     * 
     * example majors include a,b,c,d for that order, the combinations are a:b, a:c, a:d, b:c, b:d, c:d Each
     * combination is produced only once.
     * 
     * @param correlationDefinition
     * @return list of DataIdentifierPair
     */
    public List<DataIdentifierPair> buildAnticipatedDataIdentifierPairList(CorrelationDefinition correlationDefinition) {
        List<DataIdentifierPair> dataIdentifierPairList = new ArrayList<DataIdentifierPair>();
        if (correlationDefinition != null) {
            // This loop removes entries from the list the definition returns as it pairs them.
            List<String> dataIdentifiersToCorrelateList = correlationDefinition.getDataIdentifiersToCorrelate();

            // For n identifiers this yields n*(n-1)/2 pairs, and for 0 or 1 identifiers none at
            // all. With a, b, c the output is (b,a), (c,a), (c,b).
            while (dataIdentifiersToCorrelateList.size() > 1) {
                String primaryIdentifier = dataIdentifiersToCorrelateList.get(0);
                dataIdentifiersToCorrelateList.remove(0);

                for (int index = 0; index < dataIdentifiersToCorrelateList.size(); index++) {
                    String secondaryIdentifier = dataIdentifiersToCorrelateList.get(index);

                    // The later identifier is stored first, so getFirstIdentifier is the secondary
                    // identifier. This order must match LASR's X/Y order, which the check below
                    // compares against.
                    DataIdentifierPair dataIdentifierPair = new DataIdentifierPair(secondaryIdentifier,
                                                                                   primaryIdentifier);
                    dataIdentifierPairList.add(dataIdentifierPair);
                }
            }
        }

        return dataIdentifierPairList;
    }

    /**
     * Get name of result, might be like 'query6'
     * 
     * @return
     */
    @Override
    public String getName() {
        return _queryProperties.getName();
    }


    /**
     * Get total number of rows of result data, for rows limit
     * 
     * @return
     */
    @Override
    public long getTotalRowCount() {
        return _rowCount;
    }

    /**
     * Get the errors/ warnings.
     * 
     * @return
     */
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _queryProperties.getDataErrorHandler();
    }

    /**
     * Returns the latest update if known. By default we only know "now". Even subclasses may not know though, and may
     * provide "now"
     * 
     * @return the latest update if known
     */
    @Override
    public Date getLastKnownDataUpdate() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastKnownUpdate();
            }
        }
        // With no data source, the current time is returned, so the value is never null.
        return new java.util.Date();
    }

    /**
     * Returns whether we should regard the grand totals as visible and hidden individually from the rest of the rows.
     * This flag is typically set to false if a filter has "potentially hidden" grand totals, to prevent the filter from
     * individually removing or adding each grand total between judgment calls. Note that even when false, query
     * processing may already have similar alternative mechanics for processing grand totals as separate smaller queries
     * (for ranked queries), so this flag is about other techniques besides those.
     * 
     * @return false
     */
    @Override
    public boolean grandTotalsVisible() {
        return false;
    }

    /**
     * Lists all totals of requested types (i.e. grand average, grand total, row average, row total etc) for removal
     * during copy if the total may otherwise be dependent on hidden rows.
     * 
     * @return null
     */
    @Override
    public java.util.List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        // A null return means no totals are flagged for removal.
        return null;
    }

    /**
     * Can indicate with certainty whether the given row should take on the appearance of a particular total type. Note
     * that this may not be the only such row (i.e. row total of average valid on both max minor row and fully nested
     * row). The answer is absolute based on the actual data. Many subtleties like rollup hierarchy settings of parent
     * members do not generally matter unless we understand that this was never a true total actually calculated, but a
     * simple result.
     * 
     * @param rowIndex
     * @param totalType
     * @return true if should take on "appearance" of given type, false for declaring it a standard result row
     */
    @Override
    public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
        // Correlation rows are never totals.
        return false;
    }


    /**
     * Get locale for localization of formatting, perhaps another source of labels for data?
     * 
     * @return
     */
    @Override
    public Locale getDataSourceLocale() {
        return _queryProperties.getDataSourceLocale();
    }

    @Override
    public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    @Override
    public String getLabel() {
        return _queryProperties.getLabel();
    }

    /**
     * Get the metadata applicable to the row at rowIndex. Will return a non-null object and it will be defaulted to
     * being empty, regardless of whether the result actually supports the metadata.
     * 
     * @param rowIndex
     *            - 0-based row index
     * @return the requested metadata object
     */
    @Override
    public RowMetadata getRowMetadata(long rowIndex) {
        // Every row shares the same metadata object; the row index is ignored.
        return _queryProperties.getMetadataApplicableAcrossAllRows();
    }


    /**
     * Get extensible map of properties for query
     * 
     * @return property name keyed map of properties, only valid for Map Column Set output.
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        return _queryProperties.getPropertiesToAddToResultPropertyMap();
    }


    /*
     * *********************************************************************************************************************
     * Methods related to address data cells
     * *********************************************************************************************************************
     */

    /**
     * Get number of columns
     * 
     * @return int column count
     */
    @Override
    public int getColumnCount() {
        int result = 0;

        if (_correlationDefinition != null) {
            result = _correlationDefinition.getColumnCount();
        }
        return result;
    }

    /**
     * Get the value of for the given row index and column index. Row index is 0 based
     * 
     * @param rowIndex
     *            the 0 based row index for no axis case
     * @param columnIndex
     * @return
     */
    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        Object result = null;
        // rowIndex is an exposed (display-order) index; anything outside the exposed list returns
        // null and does not throw.
        if (_correlationDefinition != null && _lasrRegCorrInfoArray != null && _lasrRegCorrInfoArray.length > 0 &&
            rowIndex >= 0 && rowIndex < _exposedIndicesIntoDataIdentifierPairs.size()) {
            // Identify the internal of the anticipated row mapping to the index passed in, which is often the
            // display sort order index mapped to the true row index following movement.
            // Then further resolve that to the valid row (corresponding to a combination of identifiers) index.
            int resolvedIndex = _exposedIndicesIntoDataIdentifierPairs.get((int)rowIndex);

            // The resolved index indexes both the LASR array and the anticipated pair list in
            // parallel, so it is bounds-checked against both.
            if (resolvedIndex < _lasrRegCorrInfoArray.length &&
                resolvedIndex < _anticipatedDataIdentifierPairList.size() && columnIndex >= 0 &&
                columnIndex < _correlationDefinition.getColumnCount()) {
                //Use to determine if datacolumn or relationship column
                ColumnInfoInterface columnInfo = _correlationDefinition.getColumnInfo(columnIndex);

                // Columns that are not CorrelationColumns yield null.
                if (columnInfo instanceof CorrelationColumn) {

                    CorrelationColumn correlationColumn = (CorrelationColumn)columnInfo;
                    CorrelationColumnType columnType = correlationColumn.getColumnType();
                    // Get the anticipated identifiers to use
                    DataIdentifierPair dataIdentifierPair = _anticipatedDataIdentifierPairList.get(resolvedIndex);
                    String firstIdentifier = dataIdentifierPair.getFirstIdentifier();
                    String secondIdentifier = dataIdentifierPair.getSecondIdentifier();

                    // Creating additional variable names to use for better readability
                    QueryDataElement firstlasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(firstIdentifier,
                                                                                                                                 _queryDataElementList);

                    // Either element may be null when no visible element has the identifier; the
                    // label cases then return null.
                    QueryDataElement secondLasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(secondIdentifier,
                                                                                                                                  _queryDataElementList);
                    switch (columnType) {
                    case correlation:
                        // Math.abs keeps NaN as NaN, so a missing correlation stays missing, not
                        // 0.
                        result = Math.abs(getCorrelation(resolvedIndex));
                        break;
                    case relationship:
                        // The relationship uses the absolute value, so -0.7 and 0.7 both count as
                        // strong.
                        result = convertToRelationship(Math.abs(getCorrelation(resolvedIndex)));
                        break;
                    case signedCorrelation:
                        result = getCorrelation(resolvedIndex);
                        break;
                    case xColumn:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getXvar();
                        break;
                    case xLabel:
                        if (firstlasrQueryDataElement != null) {
                            result = firstlasrQueryDataElement.getLabel();
                        }
                        break;
                    case yColumn:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getYvar();
                        break;
                    case yLabel:
                        if (secondLasrQueryDataElement != null) {
                            result = secondLasrQueryDataElement.getLabel();
                        }
                        break;
                    case standardDeviationX:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getXstd();
                        break;
                    case standardDeviationY:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getYstd();
                        break;
                    case averageX:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getXmean();
                        break;
                    case averageY:
                        result = _lasrRegCorrInfoArray[resolvedIndex].getYmean();
                        break;
                    default:
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * For LASR there's no extra behavior to determine a value is less than our actual result, since we can only have a
     * "last" level anyway
     * 
     * @return the row count
     */
    @Override
    public long getActualDataRowCount() {
        return _rowCount;
    }

    /**
     * Get the last known update of the table/data. Often it will match the last update done of the table but not
     * always, ie. The table/data
     * 
     * @return
     */
    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }
        return new java.util.Date();
    }

    /**
     * Get the correlation value from LASRRegCorrInfo object result.
     * 
     * @param rowIndex
     * @return
     */
    private Double getCorrelation(int rowIndex) {
        // The NaN initial value is overwritten at once; only the zero-variance check below can
        // bring NaN back.
        Double returnValue = Double.NaN;

        returnValue = _lasrRegCorrInfoArray[rowIndex].getCorr();

        // LASR gives 0 when X is constant; with a zero X standard deviation the correlation is
        // undefined, so it becomes NaN and reads as missing rather than no correlation. A constant
        // Y with nonzero X spread is not checked.
        if (returnValue == 0) {
            double standardDeviationX = _lasrRegCorrInfoArray[rowIndex].getXstd();
            if (standardDeviationX == 0) {
                returnValue = Double.NaN;
            }
        }

        return returnValue;
    }

    /**
     * Takes an absolute correlation value and converts it to a relationship value. Note, correlation that are > |0.6|
     * are considered 'strong', > |0.3| 'moderate', any other value is 'weak'.
     * 
     * @param absoluteCorrelation
     * @return String version of a relationship value
     */
    public String convertToRelationship(Double absoluteCorrelation) {

        // A null input yields a single space, not a localized token.
        String returnValue = " ";

        if (absoluteCorrelation != null) {

            // The thresholds are float literals widened to double, so 0.6 itself is not above 0.6f
            // and falls to moderate, and 0.3 falls to weak.
            if (absoluteCorrelation > 0.6f) {
                returnValue = LocalizeHelper.getLocalizedToken("correlation.relationship.strong.txt",
                                                               _queryProperties);
            } else if (absoluteCorrelation > 0.3f) {

                returnValue = LocalizeHelper.getLocalizedToken("correlation.relationship.moderate.txt",
                                                               _queryProperties);

            } else if (absoluteCorrelation.isNaN()) {
                returnValue = LocalizeHelper.getLocalizedToken("missing.txt",
                                                               _queryProperties);
            } else {
                returnValue = LocalizeHelper.getLocalizedToken("correlation.relationship.weak.txt",
                                                               _queryProperties);
            }
        }
        return returnValue;
    }

    /**
     * Build the array of all the exposed correlation identifier pair indices which should be used by public API calls.
     * This array is largely needed for movement, where our index gets mangled. The exposed index is the row index
     * passed into the getCellAt() call.
     * 
     * @param dataIdentifierPairList
     *            - List of DataIdentifierPair used to build exposed array indices
     * @param correlationDefinition
     * @return List of integer exposed array indices
     */
    private List<Integer> buildExposedIndicesIntoDataIdentifierPairs(List<DataIdentifierPair> dataIdentifierPairList,
                                                                     CorrelationDefinition correlationDefinition) {

        List<Integer> exposedIndicesIntoDataIdentifierPairs = new ArrayList<Integer>();

        // With axis-attached items, only pairs whose first identifier is on the column axis and
        // second on the row axis are kept, in generation order, without sorting. The reversed
        // orientation is dropped.
        if (correlationDefinition.hasAxisAttachedDataItems()) {
            List<String> dataIdentifiersOnRowAxis = correlationDefinition.getDataIdentifiersToOnRowAxis();
            List<String> dataIdentifiersOnColumnAxis = correlationDefinition.getDataIdentifiersToOnColumnAxis();

            for (int index = 0; index < dataIdentifierPairList.size(); index++) {
                DataIdentifierPair dataIdentifierPair = dataIdentifierPairList.get(index);

                if (dataIdentifierPair != null) {
                    String firstIdentifier = dataIdentifierPair.getFirstIdentifier();
                    String secondIdentifier = dataIdentifierPair.getSecondIdentifier();

                    if (CollectionUtil.isItemInList(firstIdentifier, dataIdentifiersOnColumnAxis) && CollectionUtil.isItemInList(secondIdentifier,
                                                                                                                                 dataIdentifiersOnRowAxis)) {
                        Integer indice = index;
                        exposedIndicesIntoDataIdentifierPairs.add(indice);
                    }
                }
            }
        } else {
            // Without axes, every pair is exposed, then reordered by the comparator; values in the
            // list stay indices into the anticipated pair list.
            for (int index = 0; index < dataIdentifierPairList.size(); index++) {
                Integer indice = index;
                exposedIndicesIntoDataIdentifierPairs.add(indice);
            }
            //Sort
            CorrelationHelper.CorrelationComparator correlationComparator = new CorrelationHelper.CorrelationComparator(dataIdentifierPairList,
                                                                                                                        correlationDefinition);
            Collections.sort(exposedIndicesIntoDataIdentifierPairs, correlationComparator);
        }
        return exposedIndicesIntoDataIdentifierPairs;
    }

    /**
     * Compares the anticipated datapairs to the responses received, to determine if anything is missing, if things that
     * should be present are not, then there is a breach in the order of things that will cause identifier/ value
     * mismatches Issues here should be handled by cancelling map/chart combo
     * 
     * @param dataIdentifierPairList
     * @param lasrRegCorrInfoArray
     * @param queryDataElementList
     * @param dataErrorHandler
     * @return true if they match false if we should ignore the results
     */
    public boolean anticipatedIdentifiersMatchProducedIdentifiers(List<DataIdentifierPair> dataIdentifierPairList,
                                                                  LASRRegCorrInfo[] lasrRegCorrInfoArray,
                                                                  List<QueryDataElement> queryDataElementList,
                                                                  DataErrorHandlerInterface dataErrorHandler) {
        boolean returnValue = false;

        if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0) {
            int tableRowCount = lasrRegCorrInfoArray.length;

            // The per-pair check runs only when the counts are equal; when they differ, a pair or
            // a row is missing and false is returned.
            if ((dataIdentifierPairList.size() == tableRowCount)) {
                // Confirm that the correlation values in the list align up with the anticipated identifiers in the same
                // order.
                // If they don't, then the anticipated list must not match our processed results.
                // This processing can continue for any given individual cell, but long term lookup may not work.
                // One example of this is when rows are suppressed ('other rows aggregated')
                for (int index = 0; index < dataIdentifierPairList.size(); index++) {
                    DataIdentifierPair dataIdentifierPair = dataIdentifierPairList.get(index);

                    String firstIdentifier = dataIdentifierPair.getFirstIdentifier();
                    String secondIdentifier = dataIdentifierPair.getSecondIdentifier();

                    // Identifiers are mapped to underlying column names because LASR reports X and
                    // Y as column names, not data identifiers.
                    String firstColumnName = QueryRunnerHelper.getUnderlyingColumnNameToUseForIdentifier(firstIdentifier,
                                                                                                         queryDataElementList);
                    String secondColumnName = QueryRunnerHelper.getUnderlyingColumnNameToUseForIdentifier(secondIdentifier,
                                                                                                          queryDataElementList);

                    String xVariableTest = lasrRegCorrInfoArray[index].getXvar();
                    String yVariableTest = lasrRegCorrInfoArray[index].getYvar();

                    // Pair order is significant: the first identifier must equal X and the second
                    // Y at the same index, otherwise the result is rejected.
                    if (!EqualsUtil.areEquals(firstColumnName, xVariableTest)) {
                        return false;
                    }
                    if (!EqualsUtil.areEquals(secondColumnName, yVariableTest)) {
                        return false;
                    }
                }

                // everything checks out
                returnValue = true;
            }
        }

        return returnValue;
    }
}
