/*
 * Turns an array of LASR box plot results, holding one entry per category crossing and measure,
 * into a row-and-column result served through InternalResultInterface. The constructor stores its
 * inputs and builds a list of row descriptors. Each descriptor names a crossing and either a
 * statistic index or an outlier position, and every later row lookup indexes that list. Columns
 * are the group-by categories first, then one column per measure, then a single stat-name column,
 * so getCellAt resolves a cell by pairing the row descriptor with the kind of column. The
 * BoxPlotDataSet given at construction decides whether rows hold eleven inner statistics plus
 * unbinned outliers, or three statistics that describe binned low or binned high outliers.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.lasr.BoxPlotDataSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrBoxPlotInfoToInternalResult implements InternalResultInterface {
    /**
     * Fallback name that getStatString returns for a stat index outside the known cases.
     */
    public static final String UNKNOWN_STRING = "UNKNOWN";
    public static final String N_STRING = "N";
    public static final String TRUE_MIN_STRING = "TRUE_MIN";
    public static final String Q1_STRING = "Q1";
    public static final String MEAN_STRING = "MEAN";
    public static final String MEDIAN_STRING = "MEDIAN";
    public static final String Q3_STRING = "Q3";
    public static final String TRUE_MAX_STRING = "TRUE_MAX";
    public static final String STD_STRING = "STD";
    public static final String MIN_STRING = "MIN";
    public static final String MAX_STRING = "MAX";
    public static final String IQR_STRING = "IQR";
    public static final String OUTLIER_STRING = "OUTLIER";

    /**
     * Matches the eleven cases 0 to 10 of getStatStringForInnerValues.
     */
    public static final int NORMAL_STAT_COUNT = 11;
    /**
     * Matches the three cases 0 to 2 of getStatStringForOutliers.
     */
    public static final int BINNED_OUTLIER_STAT_COUNT = 3;

    private QueryProperties _queryProperties;
    /**
     * Entries are laid out crossing by crossing, with every measure of one crossing before the
     * next crossing; convertCategoryIndexAndMeasureIndexToArrayOffset maps a pair to its position.
     */
    private LASRBoxPlotInfo[] _lasrBoxPlotInfoArray;
    private List<QueryDataElement> _queryDataElementList;
    private LASRBoxPlotOptions _lasrBoxPlotOptions;
    private String _boxPlotName;
    private BoxPlotDataSet _boxplotDataSet;

    /**
     * One descriptor per result row, filled once in the constructor; its size is the row count and
     * its order is the row order.
     */
    private List<CategoryWithStatOrOutlier> _categoryWithStatOrOutlierList = new ArrayList<CategoryWithStatOrOutlier>();
    /**
     * Starts true and is cleared only when the constructor produced at least one row;
     * getNumberOfCategories, getNumberOfStatisticsToReturn, getColumnCount and getCellAt all
     * report nothing while it is true.
     */
    boolean _emptyResultSet = true;

    /**
     * All fields must be assigned before the row list is built, because building it reads the
     * array, the options and the data set through the helper methods. A null array or options
     * without measures give zero crossings, no rows and an empty result.
     */
    public LasrBoxPlotInfoToInternalResult(String boxPlotName, LASRBoxPlotInfo[] lasrBoxPlotInfoArray,
                                                                         List<QueryDataElement> queryDataElementList,
                                                                         QueryProperties queryProperties,
                                                                         LASRBoxPlotOptions lasrBoxPlotOptions,
                                                                         BoxPlotDataSet boxplotDataSet) {
        _boxPlotName = boxPlotName;
        _queryProperties = queryProperties;
        _lasrBoxPlotInfoArray = lasrBoxPlotInfoArray; //this could be zero length, will need to check for that below
        _queryDataElementList = queryDataElementList;
        _lasrBoxPlotOptions = lasrBoxPlotOptions;
        _boxplotDataSet = boxplotDataSet;

        initializeCategoryWithStatOrOutlierList();

        // The empty flag is decided only after the rows exist; row building does not call
        // getNumberOfCategories, which is gated on this flag.
        if (_categoryWithStatOrOutlierList.size() > 0) {
            _emptyResultSet = false;
        }

    }

    /**
     * Clearing first means that repeated calls rebuild the list instead of appending to it.
     */
    private void initializeCategoryWithStatOrOutlierList() {
        _categoryWithStatOrOutlierList.clear();
        // Integer division of the array length by the measure count, so the crossings follow from
        // the array itself rather than from the group-by options.
        int categoryCrossingCount = getNumberOfCategoryCrossings();
        switch (_boxplotDataSet) {
            // Only crossings where at least one measure has binned low outliers contribute rows,
            // three per crossing; a crossing without them is left out. With 3 crossings where only
            // crossing 2 qualifies, rows 0 to 2 all carry categoryIndex 2.
            case binnedLowOutliers:
                for (int categoryCrossingIndex=0; categoryCrossingIndex < categoryCrossingCount; categoryCrossingIndex++) {
                    if (binnedLowOutliersExist(categoryCrossingIndex)) {
                        for (int statIndex = 0; statIndex < BINNED_OUTLIER_STAT_COUNT; statIndex++) {
                            _categoryWithStatOrOutlierList.add(CategoryWithStatOrOutlier.getInstanceForStatistic(categoryCrossingIndex, statIndex));
                        }
                    }
                }
                break;
            case binnedHighOutliers:
                for (int categoryCrossingIndex=0; categoryCrossingIndex < categoryCrossingCount; categoryCrossingIndex++) {
                    if (binnedHighOutliersExist(categoryCrossingIndex)) {
                        for (int statIndex = 0; statIndex < BINNED_OUTLIER_STAT_COUNT; statIndex++) {
                            _categoryWithStatOrOutlierList.add(CategoryWithStatOrOutlier.getInstanceForStatistic(categoryCrossingIndex, statIndex));
                        }
                    }
                }
                break;
            // Any data set other than the two binned ones. Each crossing gives 11 statistic rows,
            // then its low outlier rows, then its high outlier rows. For example, one crossing
            // where measure A has 2 low outliers and measure B has 4, and neither has binned or
            // high outliers, gives statistic rows 0 to 10 and low outlier rows 11 to 14.
            default:
                for (int categoryCrossingIndex=0; categoryCrossingIndex < categoryCrossingCount; categoryCrossingIndex++) {
                    for (int statIndex=0; statIndex < NORMAL_STAT_COUNT; statIndex++) {
                        _categoryWithStatOrOutlierList.add(CategoryWithStatOrOutlier.getInstanceForStatistic(categoryCrossingIndex, statIndex));
                    }
                    // When any measure of the crossing has binned low outliers, no low outlier
                    // rows are made for that crossing, not even for measures whose outliers are
                    // unbinned.
                    if (!binnedLowOutliersExist(categoryCrossingIndex)) {
                        int outlierCount = getUnbinnedLowOutlierCount(categoryCrossingIndex);
                        for (int outlierIndex=0; outlierIndex < outlierCount; outlierIndex++) {
                            _categoryWithStatOrOutlierList.add(CategoryWithStatOrOutlier.getInstanceForLowOutlier(categoryCrossingIndex, outlierIndex));
                        }
                    }
                    if (!binnedHighOutliersExist(categoryCrossingIndex)) {
                        int outlierCount = getUnbinnedHighOutlierCount(categoryCrossingIndex);
                        for (int outlierIndex=0; outlierIndex < outlierCount; outlierIndex++) {
                            _categoryWithStatOrOutlierList.add(CategoryWithStatOrOutlier.getInstanceForHighOutlier(categoryCrossingIndex, outlierIndex));
                        }
                    }

                }

                break;
        }
    }

    /*
     * Returns the largest number of unbinned low outliers among the measures of a category crossing.
     */
    private int getUnbinnedLowOutlierCount(int categoryIndex) {
        // Returns 0 when the array is null, when there are no measures, or when every low outlier
        // array is null or empty.
        int result=0;

        int measureCount = getNumberOfMeasures();
        for (int measureIndex=0; measureIndex < measureCount; measureIndex++) {
            if (_lasrBoxPlotInfoArray != null) {
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
                if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                    double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierLow();
                    // Keeps the longest array, so a measure with fewer outliers gets NaN from
                    // getLowOutlier in the extra rows. With lengths 2 and 4 the result is 4, and
                    // the first measure reads NaN at item indices 2 and 3.
                    if (outlierArray != null && result < outlierArray.length) {
                        result = outlierArray.length;
                    }
                }
            }
        }

        return result;

    }

    /*
     * Returns the largest number of unbinned high outliers among the measures of a category crossing.
     */
    private int getUnbinnedHighOutlierCount(int categoryIndex) {
        // Same as the low version but reads getOutlierHigh; the result is the longest high outlier
        // array across the crossing's measures, or 0.
        int result=0;

        int measureCount = getNumberOfMeasures();
        for (int measureIndex=0; measureIndex < measureCount; measureIndex++) {
            if (_lasrBoxPlotInfoArray != null) {
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
                if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                    double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierHigh();
                    if (outlierArray != null && result < outlierArray.length) {
                        result = outlierArray.length;
                    }
                }
            }
        }

        return result;

    }

    /**
     * True when any measure of the crossing has binned low outliers. The loop checks every measure
     * rather than stopping at the first match, which gives the same result.
     */
    private boolean binnedLowOutliersExist(int categoryIndex) { 
        boolean result = false;

        int measureCount = getNumberOfMeasures();
        for (int measureIndex=0; measureIndex < measureCount; measureIndex++) {
            if (binnedLowOutliersExist(categoryIndex, measureIndex)) {
                result = true;
            }
        }

        return result;
    }

    /*
     * Determines if binned outliers exist. To determine this, we need to confirm that there is a BinStart value available
     * and exactly one outlier value.
     */
    private boolean binnedLowOutliersExist(int categoryIndex, int measureIndex) {
        boolean result = false;
        if (_lasrBoxPlotInfoArray != null) {
            // A null array or an offset outside the array gives false, so a crossing index past
            // the data never counts as binned.
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
            if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                // NaN here means there is no low bin. A non-NaN start together with a missing
                // outlier array or an outlier array whose length is not 1 also gives false.
                Double doubleValue = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getBinStartLow();
                if (!doubleValue.isNaN()) {
                    double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierLow();
                    if (outlierArray == null || outlierArray.length != 1) {
                        result = false;
                    }
                    else {
                        result = true;
                    }
                }
            }

        }

        return result;
    }

    /**
     * True when any measure of the crossing has binned high outliers; the result is the same as an
     * early exit would give.
     */
    private boolean binnedHighOutliersExist(int categoryIndex) {
        boolean result = false;

        int measureCount = getNumberOfMeasures();
        for (int measureIndex=0; measureIndex < measureCount; measureIndex++) {
            if (binnedHighOutliersExist(categoryIndex, measureIndex)) {
                result = true;
            }
        }

        return result;
    }

    /*
     * Determines if binned outliers exist. To determine this, we need to confirm that there is a BinStart value available
     * and exactly one outlier value.
     */
    private boolean binnedHighOutliersExist(int categoryIndex, int measureIndex) {
        boolean result = false;
        if (_lasrBoxPlotInfoArray != null) {
            // A null array or an out-of-range offset gives false; otherwise the test uses
            // getBinStartHigh and getOutlierHigh instead of their low counterparts.
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
            if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                Double doubleValue = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getBinStartHigh();
                if (!doubleValue.isNaN()) {
                    double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierHigh();
                    if (outlierArray == null || outlierArray.length != 1) {
                        result = false;
                    }
                    else {
                        result = true;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Kind of row that a CategoryWithStatOrOutlier describes.
     */
    enum StatOrOutlier {statistic, lowOutlier, highOutlier}

    /**
     * Immutable row descriptor: the crossing index, plus an item index that is a stat index for
     * statistic rows and a position in the outlier array for outlier rows.
     */
    static class CategoryWithStatOrOutlier {
        int _categoryIndex;
        int _itemIndex;
        StatOrOutlier _statOrOutlier;

        private CategoryWithStatOrOutlier() {
            // can only create instances with one of three "GetInstance..." functions
        }
        public int getCategoryIndex() {
            return _categoryIndex;
        }

        public int getItemIndex() {
            return _itemIndex;
        }

        public boolean isStatistic() {
            return EqualsUtil.areEquals(_statOrOutlier, StatOrOutlier.statistic);
        }

        public boolean isLowOutlier() {
            return EqualsUtil.areEquals(_statOrOutlier, StatOrOutlier.lowOutlier);
        }

        public boolean isHighOutlier() {
            return EqualsUtil.areEquals(_statOrOutlier, StatOrOutlier.highOutlier);
        }

        //***** static functions for retrieving an instance
        public static CategoryWithStatOrOutlier getInstanceForStatistic(int categoryIndex, int itemIndex) {
            // For statistic rows itemIndex is the stat index passed to getStatString, ranging over
            // 0 to 10 or 0 to 2 depending on the data set.
            CategoryWithStatOrOutlier categoryWithStatOrOutlier = new CategoryWithStatOrOutlier();
            categoryWithStatOrOutlier._statOrOutlier = StatOrOutlier.statistic;
            categoryWithStatOrOutlier._categoryIndex = categoryIndex;
            categoryWithStatOrOutlier._itemIndex = itemIndex;
            return categoryWithStatOrOutlier;
        }

        /**
         * itemIndex is the position in the measure's getOutlierLow array for this row.
         */
        public static CategoryWithStatOrOutlier getInstanceForLowOutlier(int categoryIndex, int itemIndex) {
            CategoryWithStatOrOutlier categoryWithStatOrOutlier = new CategoryWithStatOrOutlier();
            categoryWithStatOrOutlier._statOrOutlier = StatOrOutlier.lowOutlier;
            categoryWithStatOrOutlier._categoryIndex = categoryIndex;
            categoryWithStatOrOutlier._itemIndex = itemIndex;
            return categoryWithStatOrOutlier;
        }

        /**
         * itemIndex is the position in the measure's getOutlierHigh array for this row.
         */
        public static CategoryWithStatOrOutlier getInstanceForHighOutlier(int categoryIndex, int itemIndex) {
            CategoryWithStatOrOutlier categoryWithStatOrOutlier = new CategoryWithStatOrOutlier();
            categoryWithStatOrOutlier._statOrOutlier = StatOrOutlier.highOutlier;
            categoryWithStatOrOutlier._categoryIndex = categoryIndex;
            categoryWithStatOrOutlier._itemIndex = itemIndex;
            return categoryWithStatOrOutlier;
        }

    }


    /*
        Initialize - Call to give client software a chance to initialize before any of the other functions are called.
        Nothing to do here.
    */
    @Override
    public void initialize() {
    }


    /*
     * Gets the box plot name.
     */
    @Override
    public String getName() {
        return _boxPlotName;
    }

    /**
     * The size of the group-by variable list, or 0 when the result is empty, the options are null
     * or the list is null. Column indexes below this value are category columns.
     */
    public int getNumberOfCategories() {
        int result = 0;

        if (!_emptyResultSet && _lasrBoxPlotOptions != null) {
            List<String> groupByVariableList = _lasrBoxPlotOptions.getGroupByVarNamesAsList();
            if (groupByVariableList != null) {
                result = groupByVariableList.size();
            }
        }

        return result;
    }

    /**
     * Unlike getNumberOfCategories, this count is not gated on the empty flag, because the
     * constructor needs it before that flag is set.
     */
    public int getNumberOfMeasures() {
        int result=0;

        // the number of measures is the number of y variables, i.e. _lasrBoxPlotOptions.getVarNamesAsList().size()
        if (_lasrBoxPlotOptions != null) {
            List<String> variableNameList = _lasrBoxPlotOptions.getVarNamesAsList();
            if (variableNameList != null) {
                result = variableNameList.size();
            }
        }

        return result;
    }

    /**
     * For example, an array of 6 entries with 2 measures gives 3 crossings. Without measures the
     * result is 0, which also avoids a division by zero.
     */
    public int getNumberOfCategoryCrossings() {
        int result=0;

        if (_lasrBoxPlotInfoArray != null) {
            int numberOfMeasures = getNumberOfMeasures();
            if (numberOfMeasures > 0) {
                result = _lasrBoxPlotInfoArray.length / numberOfMeasures;
            }
        }

        return result;
    }


    /*
     * Returns the number of statistics returned for each category crossing.
     */
    public int getNumberOfStatisticsToReturn() {
        // Per-crossing count of statistic rows: 3 for the binned data sets and 11 otherwise, or 0
        // when the result is empty. Outlier rows are not included.
        int result=0;

        if (!_emptyResultSet) {
            switch (_boxplotDataSet) {
                case binnedLowOutliers:
                case binnedHighOutliers:
                    result = BINNED_OUTLIER_STAT_COUNT;
                    break;
                default:
                    result = NORMAL_STAT_COUNT;
                    break;
            }
        }

        return result;
    }


    /*
     * Returns the total number of rows, one for each statistic or outlier of each category crossing.
     */
    @Override
    public long getTotalRowCount() {
        // Counts statistic rows and outlier rows alike.
        long result = 0;

        if (_categoryWithStatOrOutlierList != null) {
            result = _categoryWithStatOrOutlierList.size();
        }

        return result;
    }

    /*
     * Returns the number of rows in the internal result; here this is the same as the total row count.
     */
    @Override
    public long getActualDataRowCount() {
        return getTotalRowCount();
    }

    /*
     * Returns the ErrorHandler object of the query properties. There is a chance it is null (not set).
     */
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _queryProperties.getDataErrorHandler();
    }

    /*
     * Returns the number of columns: the categories, the measures and the stat column.
     * If columnCount is zero, then there is no data.
     */
    @Override
    public int getColumnCount() {
        // For example, 2 categories and 3 measures give 6 columns: columns 0 and 1 for categories,
        // 2 to 4 for measures and 5 for stat names.
        int result=0;

        if (!_emptyResultSet) {
            result = getNumberOfCategories();
            result += getNumberOfMeasures();
            result++; // add Stat column
        }

        return result;
    }

    /*
     * Returns category QueryDataElement object at the index.
     * Returns null if not found.
     */
    private QueryDataElement getVisibleCategoryDataElement(int categoryIndex) {
        // The index counts only elements that are categorical and not marked as not for transfer,
        // in list order, so hidden or quantitative elements do not shift the positions.
        int counter = 0;
        for (QueryDataElement queryDataElement: _queryDataElementList) {
            if (!queryDataElement.isNotForTransfer()) {
                if (queryDataElement.isUsageCategorical()) {
                    if (categoryIndex == counter) {
                        return queryDataElement;
                    }
                    counter++;
                }
            }
        }
        return null;
    }

    /*
     * Returns measure QueryDataElement object at the index.
     * Returns null if not found.
     */
    private QueryDataElement getVisibleMeasureDataElement(int measureIndex) {
        // The index counts only quantitative elements that are not marked as not for transfer, in
        // list order.
        int counter = 0;
        for (QueryDataElement queryDataElement: _queryDataElementList) {
            if (!queryDataElement.isNotForTransfer()) {
                if (queryDataElement.isUsageQuantitative()) {
                    if (measureIndex == counter) {
                        return queryDataElement;
                    }
                    counter++;
                }
            }
        }
        return null;
    }

    /**
     * Because getNumberOfCategories is 0 for an empty result, no column is a category column then.
     */
    private boolean isColumnIndexOnCategory(int columnIndex) {
        boolean result = false;
        if (columnIndex >= 0 && columnIndex < getNumberOfCategories()) {
            result = true;
        }

        return result;
    }

    /*
     * If the column index is on a measure, this function returns true. If is is a category, or stat, then it returns false.
     */
    private boolean isColumnIndexOnMeasure(int columnIndex) {
        // With 2 categories and 3 measures this is true for columns 2, 3 and 4.
        boolean result = false;
        if (columnIndex >= 0 && columnIndex >= getNumberOfCategories() && columnIndex < (getNumberOfCategories() + getNumberOfMeasures())) {
            result = true;
        }

        return result;
    }

    /**
     * Exactly one column, the one right after the last measure, holds stat names.
     */
    private boolean isColumnIndexOnStatColumn(int columnIndex) {
        boolean result = false;
        if (columnIndex == getNumberOfCategories() + getNumberOfMeasures()) {
            result = true;
        }

        return result;
    }

    /**
     * Names for the three binned-outlier statistic rows; any other index gives UNKNOWN.
     */
    private String getStatStringForOutliers(int statIndex) {
        String result = UNKNOWN_STRING;
        switch (statIndex) {
            case 0: result = N_STRING; break;
            case 1: result = Q1_STRING; break;
            case 2: result = Q3_STRING; break;
            default:; break;
        }

        return result;
    }

    /**
     * Index order fixes the order of the eleven statistic rows of each crossing.
     */
    private String getStatStringForInnerValues(int statIndex) {
        String result = UNKNOWN_STRING;
        switch (statIndex) {
            case 0: result = N_STRING; break;
            case 1: result = TRUE_MIN_STRING; break;
            case 2: result = Q1_STRING; break;
            case 3: result = MEAN_STRING; break;
            case 4: result = MEDIAN_STRING; break;
            case 5: result = Q3_STRING; break;
            case 6: result = TRUE_MAX_STRING; break;
            case 7: result = STD_STRING; break;
            case 8: result = MIN_STRING; break;
            case 9: result = MAX_STRING; break;
            case 10: result = IQR_STRING; break;
            default:; break;
        }

        return result;
    }

    private String getOutlierString() {
        return OUTLIER_STRING;
    }

    /**
     * Chooses the name table from the data set, so the same stat index means different statistics
     * in binned and unbinned results.
     */
    private String getStatString(int statIndex) {
        String result = UNKNOWN_STRING;

        switch (_boxplotDataSet) {
            case binnedLowOutliers:
            case binnedHighOutliers:
                result = getStatStringForOutliers(statIndex);
                break;
            default:
                result = getStatStringForInnerValues(statIndex);
                break;
        }

        return result;
    }

    /**
     * For example, with 2 measures, crossing 1 and measure 1 give 1 * 2 + 1 = 3.
     */
    private int convertCategoryIndexAndMeasureIndexToArrayOffset(int categoryIndex, int measureIndex) {
        int result = categoryIndex;
        result *= getNumberOfMeasures();
        result += measureIndex;

        return result;
    }

    /**
     * Compares the name against each known statistic and reads the matching field. TRUE_MIN and
     * MIN both read getMin, and TRUE_MAX and MAX both read getMax. An unknown name, a null array
     * or an out-of-range offset leaves NaN.
     */
    private Double getStatForInnerValues(String statString, int categoryIndex, int measureIndex) {
        Double result = Double.NaN;

        int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
        if (_lasrBoxPlotInfoArray != null && boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
            if (EqualsUtil.areEquals(statString, N_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getN();
            }
            if (EqualsUtil.areEquals(statString, TRUE_MIN_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMin();
            }
            if (EqualsUtil.areEquals(statString, Q1_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getQ1();
            }
            if (EqualsUtil.areEquals(statString, MEAN_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMean();
            }
            if (EqualsUtil.areEquals(statString, MEDIAN_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getQ2();
            }
            if (EqualsUtil.areEquals(statString, Q3_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getQ3();
            }
            if (EqualsUtil.areEquals(statString, TRUE_MAX_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMax();
            }
            if (EqualsUtil.areEquals(statString, STD_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getStd();
            }
            if (EqualsUtil.areEquals(statString, MIN_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMin();
            }
            if (EqualsUtil.areEquals(statString, MAX_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMax();
            }
            // Derived rather than read: for example, Q1 2.5 and Q3 7.0 give 4.5.
            if (EqualsUtil.areEquals(statString, IQR_STRING)) {
                result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getQ3() - _lasrBoxPlotInfoArray[boxPlotArrayIndex].getQ1();
            }
        }
        return result;
    }

    /*
     * Returns a statistic of the binned low outliers in the measure column for the known category, or NaN if there are none.
     */
    private Double getStatForBinnedLowOutliers(String statString, int categoryIndex, int measureIndex) {
        Double result = Double.NaN;

        // The existence check also ensures that the low outlier array holds exactly one value.
        if (binnedLowOutliersExist(categoryIndex, measureIndex) && _lasrBoxPlotInfoArray != null) {
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);

            if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                // N returns that single value of the low outlier array.
                if (EqualsUtil.areEquals(statString, N_STRING)) {
                    double[] outlierLowArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierLow();
                    if (outlierLowArray.length > 0) {
                        result = outlierLowArray[0];
                    }
                }
                // For binned low outliers, Q1 is the measure's minimum and Q3 is the start of the
                // low bin, which bound the binned range.
                if (EqualsUtil.areEquals(statString, Q1_STRING)) {
                    result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMin();
                }
                if (EqualsUtil.areEquals(statString, Q3_STRING)) {
                    result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getBinStartLow();
                }
            }

        }

        return result;
    }

    /*
     * Returns a statistic of the binned high outliers in the measure column for the known category, or NaN if there are none.
     */
    private Double getStatForBinnedHighOutliers(String statString, int categoryIndex, int measureIndex) {
        Double result = Double.NaN;

        // The existence check ensures that the high outlier array holds exactly one value, which N
        // returns.
        if (binnedHighOutliersExist(categoryIndex, measureIndex) && _lasrBoxPlotInfoArray != null) {
            int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);

            if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                if (EqualsUtil.areEquals(statString, N_STRING)) {
                    double[] outlierHighArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierHigh();
                    if (outlierHighArray.length > 0) {
                        result = outlierHighArray[0];
                    }
                }
                // For binned high outliers, Q1 is the start of the high bin and Q3 is the
                // measure's maximum.
                if (EqualsUtil.areEquals(statString, Q1_STRING)) {
                    result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getBinStartHigh();
                }
                if (EqualsUtil.areEquals(statString, Q3_STRING)) {
                    result = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getMax();
                }
            }

        }

        return result;
    }

    /*
     * Returns the stat in the box plot for the current data set
     */
    private Double getStat(String statString, int categoryIndex, int measureIndex) {
        // Any data set other than the two binned ones reads the inner statistics.
        Double result = Double.NaN;

        switch (_boxplotDataSet) {
            case binnedLowOutliers:
                result = getStatForBinnedLowOutliers(statString, categoryIndex, measureIndex);
                break;
            case binnedHighOutliers:
                result = getStatForBinnedHighOutliers(statString, categoryIndex, measureIndex);
                break;
            default:
                result = getStatForInnerValues(statString, categoryIndex, measureIndex);
                break;
        }

        return result;
    }

    /**
     * False for outlier rows and for row indexes outside the row list.
     */
    private boolean returnStatForRow(long rowIndex) {
        boolean result=false;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            result = _categoryWithStatOrOutlierList.get((int) rowIndex).isStatistic();
        }

        return result;
    }

    /**
     * True for low or high outlier rows; false for statistic rows and out-of-range indexes.
     */
    private boolean returnOutlierForRow(long rowIndex) {
        boolean result=false;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            result = _categoryWithStatOrOutlierList.get((int) rowIndex).isLowOutlier();
            result |= _categoryWithStatOrOutlierList.get((int) rowIndex).isHighOutlier();
        }

        return result;
    }

    private boolean isHighOutlier(long rowIndex) {
        boolean result=false;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            result = _categoryWithStatOrOutlierList.get((int) rowIndex).isHighOutlier();
        }

        return result;
    }

    /**
     * Returns 0 for an out-of-range row, so callers must check the row kind first.
     */
    private int getItemIndex(long rowIndex) {
        int result=0;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            result = _categoryWithStatOrOutlierList.get((int) rowIndex).getItemIndex();
        }

        return result;
    }

    /**
     * Returns 0 for outlier rows and out-of-range rows; getCellAt calls this only after
     * returnStatForRow is true.
     */
    private int getStatIndex(long rowIndex) {
        int result=0;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            if (_categoryWithStatOrOutlierList.get((int) rowIndex).isStatistic()) {
                result = _categoryWithStatOrOutlierList.get((int) rowIndex).getItemIndex();
            }
        }

        return result;
    }
    /**
     * Out-of-range rows map to crossing 0.
     */
    private int getCategoryIndex(long rowIndex) {
        int result=0;

        if (rowIndex >= 0 && rowIndex < _categoryWithStatOrOutlierList.size()) {
            result = _categoryWithStatOrOutlierList.get((int) rowIndex).getCategoryIndex();
        }

        return result;
    }

    /**
     * NaN when the item index is past the measure's high outlier array, which happens when another
     * measure of the same crossing has more high outliers.
     */
    private Double getHighOutlier(int categoryIndex, int itemIndex, int measureIndex) {
        Double result = Double.NaN;

        int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
        if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
            double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierHigh();
            if (outlierArray != null) {
                if (itemIndex >= 0 && itemIndex < outlierArray.length) {
                    result = outlierArray[itemIndex];
                }
            }
        }

        return result;
    }

    /**
     * NaN when the item index is past this measure's low outlier array, for example item 3 of a
     * measure with only 2 low outliers.
     */
    private Double getLowOutlier(int categoryIndex, int itemIndex, int measureIndex) {
        Double result = Double.NaN;

        int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, measureIndex);
        if (boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
            double[] outlierArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getOutlierLow();
            if (outlierArray != null) {
                if (itemIndex >= 0 && itemIndex < outlierArray.length) {
                    result = outlierArray[itemIndex];
                }
            }
        }

        return result;
    }

    /*
     * Fetches a cell value for a row and a column index.
     * @param rowIndex Row in the result set.
     * @param columnIndex What column in that row the caller wants data from.
     * @return The category value, statistic, outlier or stat name at that cell. If there is no data at that row/column, this method returns null.
     */
    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        // Finds the kind of column first, then uses the row descriptor for that row: a category
        // column gives a group-by value of the row's crossing, a measure column gives a statistic
        // or an outlier value, and the stat column gives the statistic name or OUTLIER.
        Object result = null;

        if (!_emptyResultSet) {
            if (isColumnIndexOnCategory(columnIndex)) {
                ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
                NamedColumnInterface namedColumn = null;
                if (columnInfo != null) {
                    namedColumn = columnInfo.getUnderlyingNamedColumn();
                }
                int categoryIndex = getCategoryIndex(rowIndex);
                // Group-by names are read from the crossing's entry for measure 0.
                int boxPlotArrayIndex = convertCategoryIndexAndMeasureIndexToArrayOffset(categoryIndex, 0);
                if (_lasrBoxPlotInfoArray != null && boxPlotArrayIndex >= 0 && boxPlotArrayIndex < _lasrBoxPlotInfoArray.length) {
                    String[] groupByNamesArray = _lasrBoxPlotInfoArray[boxPlotArrayIndex].getGroupByNames();
                    if (groupByNamesArray != null) {
                        if (columnIndex < groupByNamesArray.length) {
                            // Category columns come first, so the column index is also the index
                            // into the group-by names.
                            result = groupByNamesArray[columnIndex];

                            // For a numeric or time-based category column, the group-by name
                            // string is parsed to a Double, and parse problems go to the data
                            // error handler.
                            if (namedColumn instanceof CategoryColumn && ((CategoryColumn) namedColumn).isNumericOrTimeBased()) {
                                result = MathUtil.parseObjectIntoDouble(result, _queryProperties.getDataErrorHandler());
                            }
                        }
                    }

                } //end if _lasrBoxPlotInfoArray != null && boxPlotArrayIndex is inbounds

            } //end if a category column
            else if (isColumnIndexOnMeasure(columnIndex)) {
                // The stat name is resolved from the row's stat index and then read for this
                // column's measure. For example, in the default data set stat index 4 becomes
                // MEDIAN and reads getQ2.
                if (returnStatForRow(rowIndex)) {
                    int measureIndex = convertColumnIndexToMeasureIndex(columnIndex);
                    int categoryIndex = getCategoryIndex(rowIndex);
                    int statIndex = getStatIndex(rowIndex);
                    String statString = getStatString(statIndex);
                    result = getStat(statString, categoryIndex, measureIndex); //Double
                }
                else if (returnOutlierForRow(rowIndex)) {
                    int measureIndex = convertColumnIndexToMeasureIndex(columnIndex);
                    int categoryIndex = getCategoryIndex(rowIndex);
                    int itemIndex = getItemIndex(rowIndex);
                    if (isHighOutlier(rowIndex)) {
                        result = getHighOutlier(categoryIndex, itemIndex, measureIndex); //Double
                    }
                    else {
                        result = getLowOutlier(categoryIndex, itemIndex, measureIndex); //Double
                    }

                }
            }
            else if (isColumnIndexOnStatColumn(columnIndex)) {
                // The stat column shows the statistic name for statistic rows and OUTLIER for
                // every outlier row.
                if (returnStatForRow(rowIndex)) {
                    int statIndex = getStatIndex(rowIndex);
                    result = getStatString(statIndex);
                } else if (returnOutlierForRow(rowIndex)) {
                    result = getOutlierString();
                }
            }
        }

        return result;
    }

    /**
     * For example, with 2 categories, column 3 becomes measure 1.
     */
    private int convertColumnIndexToMeasureIndex(int columnIndex) {
        int result=0;
        result = columnIndex - getNumberOfCategories();

        return result;
    }
    /*
     * Gets the metadata for the column index.
     * @param columnIndex Column index the caller is requesting metadata information about.
     * @return ColumnInfoInterface object will always return non null.
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        // A category or measure column whose visible data element cannot be found still gets a
        // LasrColumnInfo, built with a null element.
        if (isColumnIndexOnCategory(columnIndex)) {
            QueryDataElement queryDataElement = getVisibleCategoryDataElement(columnIndex);
            return new LasrColumnInfo(queryDataElement, false, _queryProperties.outputHierarchyWithLevelName());
        }
        else if (isColumnIndexOnMeasure(columnIndex)) {
            int measureIndex = convertColumnIndexToMeasureIndex(columnIndex);
            QueryDataElement queryDataElement = getVisibleMeasureDataElement(measureIndex);
            return new LasrColumnInfo(queryDataElement, false, _queryProperties.outputHierarchyWithLevelName());
        }
        else if (isColumnIndexOnStatColumn(columnIndex)) {
            // The stat column's metadata comes from the box plot definition in the query
            // properties.
            return new BoxPlotStatColumnInfo(ProceduralQueryFactory.getBoxPlotDefinition(_queryProperties));
        }
        else {
            // Columns past the stat column and negative indexes get an InvalidColumnInfo rather
            // than null.
            return new InvalidColumnInfo();
        }
    }

    /*
     * The last update date of the based data, or the current date if unknown.
     */
    @Override
    public Date getLastKnownDataUpdate() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                // Uses the fast socket timeout of the query limits for this lookup.
                return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getFastSocketTimeout());
            }
        }

        //don't return null, use now instead
        return new Date();
    }

    /**
     * Asks the data source with the regular socket timeout, unlike getLastKnownDataUpdate, and
     * falls back to the current time when there are no query properties or no data source.
     */
    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }

        //don't return null, use now instead
        return new Date();
    }

    /*
     * Box plots have no Grand Totals, so this returns false.
     */
    @Override
    public boolean grandTotalsVisible() {
        return false;
    }

    /*
     * Returns a list of requested totals that should not show up as a row. Box plots have no totals, so the list is empty.
     */
    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        // A new empty list is returned on each call.
        List<TotalType> listOfTotals = new ArrayList<TotalType>();
        return listOfTotals;
    }

    /*
     * Determines if a row on the result set is a total of the given type. Box plots have no total rows, so this returns false.
     */
    @Override
    public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
        boolean result = false;

        return result;
    }

    /*
     * Returns the Locale of the data source.
     */
    @Override
    public Locale getDataSourceLocale() {
        return _queryProperties.getDataSourceLocale();
    }

    /*
     * Returns the metadata that applies across all rows of the result set.
     */
    @Override
    public RowMetadata getRowMetadata(long rowIndex) {
        // The row index is ignored; every row shares the same metadata.
        return _queryProperties.getMetadataApplicableAcrossAllRows();
    }

    /**
     * Returns the extra result properties held by the query properties.
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        return _queryProperties.getPropertiesToAddToResultPropertyMap();
    }
   
    /**
     * Returns the label held by the query properties.
     */
    @Override
   public String getLabel()
   {
	  return _queryProperties.getLabel();
   }
}
