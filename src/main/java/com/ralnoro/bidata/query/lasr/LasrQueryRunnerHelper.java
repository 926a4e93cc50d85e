package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bicommon.shared.format.SASandFlexFormatMapping;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.NonLoggingDataErrorHandler;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.BaseQueryRunner;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.DataAggregation;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.binning.IBinningDefinition;
import com.ralnoro.bidata.query.boxplot.BoxPlotDefinition;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.WhereClause;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.regression.LineType;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.service.MinMaxServiceDefinition;
import com.ralnoro.bidata.query.service.MinMaxServiceQueryRunner;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.lasr.LasrHeatMapQueryRunner;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomSortItem;
import com.ralnoro.bireport.models.rom.data.live.RomSortItems;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRAggregateOptions;
import com.ralnoro.lasr.LASRAggregateVariable;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.LASRClusterOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRGroupBySpecification;
import com.ralnoro.lasr.LASRHistoGramOptions;
import com.ralnoro.lasr.LASRPSplineOptions;
import com.ralnoro.lasr.LASRPercentileOptions;
import com.ralnoro.lasr.LASRRegCorrOptions;
import com.ralnoro.lasr.LASRScatterPlotOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSchemaDimension;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;
import com.ralnoro.lasr.messages.LASRClusterInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRHistoGramInfo;
import com.ralnoro.lasr.messages.LASRPSplineInfo;
import com.ralnoro.lasr.messages.LASRPercentileInfo;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;
import com.ralnoro.lasr.messages.LASRScatterPlotInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.text.SASFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helper only; every member is static and the private constructor below keeps instances
 * from being created.
 */
public class LasrQueryRunnerHelper {
    
    private LasrQueryRunnerHelper() {
        super();
    }
    
    /**
     * Returns the first component whose name equals the item's external reference, compared
     * case-sensitively. It returns null when the item, the list or the external reference is null,
     * or when no name matches.
     */
    public static LasrDataSourceComponent findDataSourceComponent(List<LasrDataSourceComponent> dataSourceItemList,
                                                                  RomAbstractDataItem romAbstractDataItem) {
        if (romAbstractDataItem != null && dataSourceItemList != null) {
            String externalReference = romAbstractDataItem.getExternalReference();
            if (externalReference != null) {
                for (LasrDataSourceComponent dataSourceComponent : dataSourceItemList) {
                    if (externalReference.equals(dataSourceComponent.getName())) {
                        return dataSourceComponent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Orders post-aggregate calculations so that each one comes after the calculations it
     * references. Each pass moves the first remaining column whose references are all already
     * placed. Example: the input [C refs B, B refs A, A] gives A on pass one, B on pass two and C
     * on pass three, so the result is [A, B, C]. When no column qualifies, as with a cycle or a
     * reference to a name outside the list, index 0 is taken. The loop therefore always ends with
     * every column placed. The caller's list is left unchanged because the method works on its own
     * list.
     */
    public static List<MeasureColumn> rearrangePostAggregateMeasureColumnListSoMidTierCanComputeCorrectly(List<MeasureColumn> calculatedColumnList) {
        List<MeasureColumn> originalListCopy = new ArrayList<>();
        originalListCopy.addAll(calculatedColumnList);
        List<MeasureColumn> newMeasureColumnList = new ArrayList<>();
        int numberOfColumns = originalListCopy.size();
        for (int counter = 0; counter < numberOfColumns; counter++) {
            // One call per placed column, each rescanning the remaining columns and their
            // references, so the cost grows roughly with the cube of the column count.
            int index = findIndexOfMeasureColumnThatReferencesOnlyExistingDefinitions(originalListCopy, newMeasureColumnList);
            MeasureColumn measureColumn = originalListCopy.get(index);
            originalListCopy.remove(index);
            newMeasureColumnList.add(measureColumn);
        }
        return newMeasureColumnList;
    }

    /**
     * look at measureColumn that might have a calculation with other post aggregate measures and build list of them
     */
    public static List<String> getOtherPostAggregateCalculatesReferredTo(MeasureColumn measureColumn) {
        // Collects the identifiers of referenced items whose getIsAggregatedValue is false, which
        // are the items treated here as other post-aggregate calculations. A null measure gives an
        // empty list. A non-null measure must have a calculation operation, since it is
        // dereferenced without a check.
        List<String> otherPostAggregateColumnsReferredToList = new ArrayList<>();
        if (measureColumn != null) {
            CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
            List<ReferencedDataItem> referencedIdentifierList = calculationOperation.getReferencedDataItemIdentifiers(false);
            for (ReferencedDataItem referencedDataItem : referencedIdentifierList) {
                if (referencedDataItem != null && !referencedDataItem.getIsAggregatedValue()) {
                    otherPostAggregateColumnsReferredToList.add(referencedDataItem.getIdentifier());
                }
            }
        }
        return otherPostAggregateColumnsReferredToList;
    }
    
    /**
     * Returns the index of the first non-null column whose referenced identifiers all appear by
     * name in alreadyDefinedList. If none qualifies, or the list is empty, it returns 0. That
     * fallback is what lets the reordering loop above always make progress.
     */
    public static int findIndexOfMeasureColumnThatReferencesOnlyExistingDefinitions(List<MeasureColumn> searchMeasureColumnList, List<MeasureColumn> alreadyDefinedList) {
        int result = 0; // just return 1st one if nothing found
        for (int searchIndex = 0; searchIndex < searchMeasureColumnList.size(); searchIndex++) {
            MeasureColumn testColumn = searchMeasureColumnList.get(searchIndex);
            if (testColumn != null) {
                List<String> otherReferredToColumnList = getOtherPostAggregateCalculatesReferredTo(testColumn);
                boolean allOtherColumnsDefined = true;
                for (String otherColumnIdentifier : otherReferredToColumnList) {
                    if (!isMeasureColumnDefinedAlready(otherColumnIdentifier, alreadyDefinedList)) {
                        // Once one reference is missing, later references cannot make the column
                        // qualify again, so the flag only ever goes from true to false.
                        allOtherColumnsDefined = false;
                    }
                }
                if (allOtherColumnsDefined) {
                    return searchIndex;
                }
            }
        }
        return result;
    }

    /**
     * Matches a referenced identifier against each placed column's getName using EqualsUtil,
     * skipping null entries. An identifier therefore counts as defined only if it equals a column
     * name.
     */
    public static boolean isMeasureColumnDefinedAlready(String columnName, List<MeasureColumn> alreadyDefinedList) {
        for (MeasureColumn alreadyDefinedColumn : alreadyDefinedList) {
            if (alreadyDefinedColumn != null && EqualsUtil.areEquals(alreadyDefinedColumn.getName(), columnName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds summary options for the main table, getting the client with the fast socket timeout
     * only to confirm one exists. Measures become varNames and transferred, non-rolled-up
     * categories become group-by names with their execution formats. Each element's query index is
     * set to its position in its own list. The sort arrays are sized from the sort item count of
     * the first relational query. The server limit is the summary row limit times the measure
     * count: for example, 1000 rows and 3 measures gives setLimit(3000) with a maximum response
     * count of 1000.
     */
    public static LASRSummaryOptions getLasrSummaryOptions(List<QueryDataElement> queryDataElementList, 
                                          List<NamedColumnInterface> referencedColumnList, 
                                          Filter filter, BaseQueryRunner baseQueryRunner, QueryProperties queryProperties) {
        LASRSummaryOptions lasrSummaryOptions = new LASRSummaryOptions();
        if (baseQueryRunner != null  && queryProperties != null) {
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
                LasrActionRunner lasrClient = ((LasrDataSource) dataProvider).getLasrClient(queryProperties.getQueryLimits().getFastSocketTimeout());
                if (lasrClient != null) {
                    // build variable name list and aggregation list
                    List<String> groupByNamesList = new ArrayList<>();
                    List<String> groupByFormatNamesList = new ArrayList<>();
                    List<String> measureNamesList = new ArrayList<>();

                    int sortCount = 0;
                    RomDataDefinition romDataDefinition = baseQueryRunner.getRomDataDefinition();
                    List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
                    if (relationalQueryList != null && relationalQueryList.size() > 0) {
                        RomRelationalQuery relationalQuery = relationalQueryList.get(0);
                        RomSortItems sortItems = relationalQuery.getSortItems();
                        if (sortItems != null) {
                            List<RomSortItem> sortItemsList = sortItems.getSortItemList();
                            if (sortItemsList != null) {
                                // Only the first relational query's sort items decide the array
                                // length; later relational queries and multidimensional queries do
                                // not change it.
                                sortCount = relationalQuery.getSortItems().getSortItemList().size();
                            }
                        }
                    }
                    byte[] sortDirection = new byte[sortCount];
                    String[] sortVarNames = new String[sortCount];
                    int[] sortAggregators = new int[sortCount];
                    
                    int sortItemCounter = 0;

                    for (QueryDataElement queryDataElement : queryDataElementList) {
                        String columnName = queryDataElement.getBinnedColumnName();
                        // An element without a binned column name is reported as a warning and
                        // gets no query index, so it takes no part in the request.
                        if (columnName == null || columnName.length() == 0) {
                            baseQueryRunner.error(ErrorLevel.Warn, ErrorType.dataTruncated, new Exception("Missing column query failure"));
                        } else {
                            if (queryDataElement.isUsageQuantitative()) {
                                measureNamesList.add(columnName);
                                // set up index so later results can be correlated to column
                                int measureIndex = measureNamesList.lastIndexOf(columnName);
                                queryDataElement.setQueryIndex(measureIndex);
                            } else {
                                if (queryDataElement.isRolledUp() || queryDataElement.isNotForTransfer()) {
                                    // Rolled-up and non-transferred categories are skipped before
                                    // they reach the group-by list, so they keep whatever query
                                    // index they already had.
                                    continue;
                                }
                                groupByNamesList.add(columnName);
                                groupByFormatNamesList.add(queryDataElement.getExecutionFormat());
                                // set up index so later results can be correlated to column
                                int groupByIndex = groupByNamesList.lastIndexOf(columnName);
                                queryDataElement.setQueryIndex(groupByIndex);
                            }
                        }
                    }
                    String [] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
                    String [] varNames = StringUtil.constructStringArray(measureNamesList);
                    String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

                    if (groupByVarNames != null && groupByVarNames.length > 0) {
                        lasrSummaryOptions.setGroupByVarNames(groupByVarNames);
                    }
                    String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);
                    if (computedColumnString != null && computedColumnString.length() > 0) {
                        lasrSummaryOptions.setTempComputedColumnExpression(computedColumnString);
                        lasrSummaryOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
                    }

                    // Format names are set even when there are no group-by names, so this array
                    // always has the same length as the group-by list.
                    lasrSummaryOptions.setGroupByFormatNames(groupByFormatNames);
                    lasrSummaryOptions.setVarNames(varNames);
                
                    ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
                    String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                               filter, lasrColumnSet, baseQueryRunner.getDataErrorHandler());
                    if (Filter.isWhereClauseValid(whereClause)) {
                        lasrSummaryOptions.setWhereClause(whereClause);
        
                    }
                    modifyFlagsForMissing(lasrSummaryOptions, queryProperties);

                    lasrSummaryOptions.setOrderByVarNames(sortVarNames);
                    lasrSummaryOptions.setSortOrder(sortDirection);
                    lasrSummaryOptions.setOrderByAggregators(sortAggregators);
                    
                    // The limit scales with the measure count because the limit is multiplied by
                    // the number of measure variables, while the response count cap stays at the
                    // plain row limit. Without a positive row limit neither value is set.
                    if (queryLimits != null && queryLimits.getSummaryServerRowLimit() > 0) {
                        int maxRowsToHold = queryLimits.getSummaryServerRowLimit();
                        if (varNames.length > 0) {
                            maxRowsToHold = maxRowsToHold * varNames.length;
                        }
                        lasrSummaryOptions.setLimit(maxRowsToHold);
                        lasrSummaryOptions.setMaxResponseCount(queryLimits.getSummaryServerRowLimit());
                    }
                }
            }
        }
        return lasrSummaryOptions;
    }
    
    /**
     * Scans the whole list without stopping, so when several categories qualify the last one is
     * returned; null means none qualified.
     */
    public static QueryDataElement getCategoryBeingRanked(List<QueryDataElement> queryDataElementList,
                   RankForGroupBy rankForGroupBy) {
        QueryDataElement result = null;
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (isRankedCategory(queryDataElement, rankForGroupBy)) {
                result = queryDataElement;
            }
        }
        return result;
    }
    
    /**
     * Like the category lookup, returns the last element whose business item name matches the
     * rank's measure identifier, or null.
     */
    public static QueryDataElement getMeasureBeingRanked(List<QueryDataElement> queryDataElementList,
                   RankForGroupBy rankForGroupBy) {
        QueryDataElement result = null;
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (isRankedMeasure(queryDataElement, rankForGroupBy)) {
                result = queryDataElement;
            }
        }
        return result;
    }

    /**
     * Compares the rank's measure identifier with the element's business item name through
     * EqualsUtil; a null rank or element yields false.
     */
    public static boolean isRankedMeasure(QueryDataElement queryDataElement, RankForGroupBy rankForGroupBy) {
        if (rankForGroupBy != null && queryDataElement != null) {
            String measureIdentifier = rankForGroupBy.getMeasureDataItemIdentifier();
            if (EqualsUtil.areEquals(measureIdentifier, queryDataElement.getBusinessItemName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A category qualifies only if it is categorical, transferred and not rolled up, and some
     * by-group entry names its level or is the ALL_GROUP_BY_KEY entry. The ALL_GROUP_BY_KEY entry
     * matches any such category. The element must be non-null because it is dereferenced before
     * the rank check. The by-group list must be non-null once a rank is given.
     */
    public static boolean isRankedCategory(QueryDataElement queryDataElement, RankForGroupBy rankForGroupBy) {
        if (rankForGroupBy != null && queryDataElement.isUsageCategorical() && !queryDataElement.isNotForTransfer() && !queryDataElement.isRolledUp()) {
            List<HierarchyCategoryColumnIdentifier> hierarchyCategoryColumnIdentifierList =  rankForGroupBy.getByGroupList();
            for (HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier : hierarchyCategoryColumnIdentifierList) {
                if (hierarchyCategoryColumnIdentifier != null) {
                    if (EqualsUtil.areEquals(hierarchyCategoryColumnIdentifier.getLevelIdentifier(), queryDataElement.getLevelName())) {
                        return true;
                    } else if (EqualsUtil.areEquals(hierarchyCategoryColumnIdentifier.getLevelIdentifier(), "ALL_GROUP_BY_KEY")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Maps an aggregation string to the name of the statistic column used in the scoring code
     * built below. Any string not listed, including null, falls back to _Sum_. Both count and
     * countDistinct map to _N_.
     */
    public static String convertAggregationIntoLASRColumnNameWithAggregation(String aggregation) {
        String result = "_Sum_";

        if (EqualsUtil.areEquals(aggregation, "min")) {
            result = "_Min_";
        } else if (EqualsUtil.areEquals(aggregation, "max")) {
            result = "_Max_";
        } else if (EqualsUtil.areEquals(aggregation, "standardDeviation")) {
            result = "_Std_";
        } else if (EqualsUtil.areEquals(aggregation, "standardErrorStatistic")) {
            result = "_StdErr_";
        } else if (EqualsUtil.areEquals(aggregation, "variance")) {
            result = "_Var_";
        } else if (EqualsUtil.areEquals(aggregation, "uncorrectedSumOfSquares")) {
            result = "_USS_";
        } else if (EqualsUtil.areEquals(aggregation, "correctedSumOfSquares")) {
            result = "_CSS_";
        } else if (EqualsUtil.areEquals(aggregation, "coefficientOfVariation")) {
            result = "_CV_";
        } else if (EqualsUtil.areEquals(aggregation, "tStatistic")) {
            result = "_T_";
        } else if (EqualsUtil.areEquals(aggregation, "count")) {
            result = "_N_";
        } else if (EqualsUtil.areEquals(aggregation, "countMissing")) {
            result = "_NMiss_";
        } else if (EqualsUtil.areEquals(aggregation, "countDistinct")) {
            result = "_N_";
        } else if (EqualsUtil.areEquals(aggregation, "countMissing")) {
            result = "_NMiss_";
        } else if (EqualsUtil.areEquals(aggregation, "average")) {
            result = "_Mean_";
        } 
        return result;
    }
    
    /**
     * Writes scoring code that copies one statistic per measure into a temp-table column named by
     * the measure name. It also records that name on each measure column for the later join
     * options. COUNT_DISTINCT takes only countDistinct measures; every other command takes the
     * remaining measures with an aggregation. Example: Sales with sum as measure m1, then Profit
     * with max as measure m2, produce "if (_Column_ = 'Sales') then do;'m1'n = _Sum_;end;if
     * (_Column_ = 'Profit') then do;'m2'n = _Max_;__lasr_output = 1;end;".
     */
    public static LASRScoringOptions createHighCardinalityScoreOptions(LasrCommand lasrCommand,
                              String summaryTempTableName,
            List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter,
            QueryProperties queryProperties) {
        LASRScoringOptions lasrScoringOptions = new LASRScoringOptions();
        StringBuilder scoringCode = new StringBuilder();
        
        List<QueryDataElement> gatheredAggregatedMeasuresList = null;
        switch(lasrCommand) {
            case COUNT_DISTINCT:
                gatheredAggregatedMeasuresList = reduceListToThoseMeasuresSupportedInCountDistinctCall(queryDataElementList);
                break;
            default:
              gatheredAggregatedMeasuresList = reduceListToThoseMeasuresSupportedInSummaryCall(queryDataElementList);
              break;
        }

        for (int index = 0;  index < gatheredAggregatedMeasuresList.size(); index++) {
            QueryDataElement measureDataElement = gatheredAggregatedMeasuresList.get(index);
            String columnName = getMeasureColumnNameToUse(measureDataElement);
            String measureAggregation = getMeasureAggregationToUse(measureDataElement);
            
            String tempTableColumnName = measureDataElement.getMeasureName();
            
            MeasureColumn measureColumn = measureDataElement.getMeasureColumn();
            if (measureColumn != null) {
                // This name is what the join builders later read and prefix, so scoring options
                // must be created before them.
                measureColumn.setHighCardinalityTempTableColumnName(tempTableColumnName);
            }
            
            scoringCode.append("if (_Column_ = '");
            scoringCode.append(columnName);
            scoringCode.append("') then do;'");
            scoringCode.append(tempTableColumnName);
            scoringCode.append("'n = ");
            scoringCode.append(convertAggregationIntoLASRColumnNameWithAggregation(measureAggregation));
            // Only the last measure's branch sets __lasr_output, so the output assignment appears
            // once in the scoring code. An empty measure list yields empty scoring code.
            if ( index == gatheredAggregatedMeasuresList.size() - 1) {
                scoringCode.append(";__lasr_output = 1;end;");
            } else {
                scoringCode.append(";end;");
            }
        }
        
        // Uses the same category filter as the group-by step, so the _f names listed here line up
        // with the categories grouped there.
        List<QueryDataElement> getGatheredCategoriesList = getGatheredCategories(queryDataElementList,queryProperties.getDataErrorHandler());

        List<String> groupByNamesList = new ArrayList<>();
 
        for (QueryDataElement categoryDataElement : getGatheredCategoriesList) {
            String binnedColumnName = categoryDataElement.getBinnedColumnName();
            // temp table column holding the formatted value of the category
            String formattedName =  binnedColumnName + "_f";
            groupByNamesList.add(formattedName);
            CategoryColumn categoryColumn = categoryDataElement.getCategoryColumn();
            if (categoryColumn != null) {
                categoryColumn.setHighCardinalityTempTableColumnName(formattedName);
            }
        }
        lasrScoringOptions.setVarNames(groupByNamesList);
        lasrScoringOptions.setScoringCode(scoringCode.toString()); 
        // Flags2 is replaced outright with the default temp-table bits rather than ORed with the
        // existing value.
        int flags2 = getDefaultTempTableFlags2();
        lasrScoringOptions.setFlags2(flags2); 
        return lasrScoringOptions;
    }

    /**
     * Adds one dimension, named c, that joins the scored count-distinct table to the fact table on
     * groupByKey. The dimension lists each count-distinct measure's current temp-table name, then
     * renames that measure to c_ plus the old name. Example: m3 is listed as m3 and is referenced
     * afterwards as c_m3. Calling this twice on the same measures would prefix twice. A null
     * count-distinct table name gives options with an empty secondary table list and no dimension.
     */
    public static LASRSchemaDefinitionOptions  createHighCardinalityJoinCountDistinctToSummaryOptions(String groupByKey,
            String scoredSummarizedTableName,
            String scoredCountDistinctTableName,
            List<QueryDataElement> queryDataElementList
            ) {
      LASRSchemaDefinitionOptions lasrSchemaDefinitionOptions = new LASRSchemaDefinitionOptions();
      List<String> secondaryTableNames = new ArrayList<>();
      
      if (scoredCountDistinctTableName != null) {
        secondaryTableNames.add(scoredCountDistinctTableName);
        LASRSchemaDimension countDistinctDimension = new LASRSchemaDimension(); 

        List<QueryDataElement> countDistinctMeasureList =reduceListToThoseMeasuresSupportedInCountDistinctCall(queryDataElementList);
        List<String> countDistinctMeasureNameList = new ArrayList<>();
                
        String countDistinctDimensionName =  "c";
        for (QueryDataElement queryDataElement : countDistinctMeasureList) {
          MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
          String variableName = measureColumn.getHighCardinalityTempTableColumnName();
          countDistinctMeasureNameList.add(variableName);
          // The old name goes into the dimension's variable list and the prefixed name is what
          // later queries must use for the joined column.
          String newVariableName = countDistinctDimensionName + "_"  + variableName;
          measureColumn.setHighCardinalityTempTableColumnName(newVariableName);
        }
        countDistinctDimension.setDimKey(groupByKey);
        countDistinctDimension.setFactKey(groupByKey);
        
        countDistinctDimension.setVarNames(countDistinctMeasureNameList);
        countDistinctDimension.setTableName(scoredCountDistinctTableName);
        countDistinctDimension.setDimName(countDistinctDimensionName);
        lasrSchemaDefinitionOptions.addDimension(countDistinctDimension);
      }
      
      lasrSchemaDefinitionOptions.setSecondaryTableNames(secondaryTableNames);
      int flags2 = getDefaultTempTableFlags2();
      lasrSchemaDefinitionOptions.setFlags2(flags2); 
      
      return lasrSchemaDefinitionOptions;
    }

    /**
     * Builds the same count-distinct dimension c as above, then a dimension a for the scored
     * summary table. Each summary measure's temp-table name is renamed to a_ plus the old name.
     * Secondary tables are listed count-distinct first, then summary, following the order of the
     * null checks. Either table name may be null, and its dimension is then left out.
     */
    public static LASRSchemaDefinitionOptions  createHighCardinalityJoinSummaryCountDistinctToGroupByOptions(String groupByKey,
                                  String scoredSummarizedTableName,
                                  String scoredCountDistinctTableName,
                                  List<QueryDataElement> queryDataElementList
                                  ) {
        LASRSchemaDefinitionOptions lasrSchemaDefinitionOptions = new LASRSchemaDefinitionOptions();
        List<String> secondaryTableNames = new ArrayList<>();
        
        if (scoredCountDistinctTableName != null) {
          secondaryTableNames.add(scoredCountDistinctTableName);
          LASRSchemaDimension countDistinctDimension = new LASRSchemaDimension(); 
  
          List<QueryDataElement> countDistinctMeasureList =reduceListToThoseMeasuresSupportedInCountDistinctCall(queryDataElementList);
          List<String> countDistinctMeasureNameList = new ArrayList<>();
                  
          String countDistinctDimensionName =  "c";
          for (QueryDataElement queryDataElement : countDistinctMeasureList) {
            MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
            String variableName = measureColumn.getHighCardinalityTempTableColumnName();
            countDistinctMeasureNameList.add(variableName);
            String newVariableName = countDistinctDimensionName + "_"  + variableName;
            measureColumn.setHighCardinalityTempTableColumnName(newVariableName);
          }
          countDistinctDimension.setDimKey(groupByKey);
          countDistinctDimension.setFactKey(groupByKey);
          
          countDistinctDimension.setVarNames(countDistinctMeasureNameList);
          countDistinctDimension.setTableName(scoredCountDistinctTableName);
          countDistinctDimension.setDimName(countDistinctDimensionName);
          lasrSchemaDefinitionOptions.addDimension(countDistinctDimension);
        }
        if (scoredSummarizedTableName != null) {
          LASRSchemaDimension summaryDimension = new LASRSchemaDimension(); 
          secondaryTableNames.add(scoredSummarizedTableName);

          // Summary measures are selected by the same rule as the scoring step, so exactly those
          // measures had a temp-table name set there.
          List<QueryDataElement> summaryMeasureList =reduceListToThoseMeasuresSupportedInSummaryCall(queryDataElementList);
          List<String> summaryMeasureNameList = new ArrayList<>();
                  
          String summaryDimensionName =  "a";
          for (QueryDataElement queryDataElement : summaryMeasureList) {
            MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
            String variableName = measureColumn.getHighCardinalityTempTableColumnName();
            summaryMeasureNameList.add(variableName);
            String newVariableName = summaryDimensionName + "_"  + variableName;
            measureColumn.setHighCardinalityTempTableColumnName(newVariableName);
          }
          summaryDimension.setDimKey(groupByKey);
          summaryDimension.setFactKey(groupByKey);
          
          summaryDimension.setVarNames(summaryMeasureNameList);
          summaryDimension.setTableName(scoredSummarizedTableName);
          summaryDimension.setDimName(summaryDimensionName);
          lasrSchemaDefinitionOptions.addDimension(summaryDimension);
        }
        
        lasrSchemaDefinitionOptions.setSecondaryTableNames(secondaryTableNames);
        int flags2 = getDefaultTempTableFlags2();
        lasrSchemaDefinitionOptions.setFlags2(flags2); 
        
        return lasrSchemaDefinitionOptions;
      }

    
    /**
     * Builds a distinct-count request over the countDistinct measures, asking for each source
     * column once. The group-by temp table is attached as a secondary table. Columns are requested
     * in the grouped order produced by getGatheredAggregatedMeasuresListOrganizedInOrder. Two
     * measures on the same column therefore share one requested variable. Nothing is filled in
     * unless the data source is a LasrDataSource and the list is non-null.
     */
    public static LASRDistinctCountOptions createHighCardinalityCountDistinctOptions(String groupByTempTableName,
            List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter,
            QueryProperties queryProperties) {
        LASRDistinctCountOptions lasrCountDistinctOptions = new LASRDistinctCountOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
        
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            // build variable name list 
            List<String> measureNamesList = new ArrayList<>();
            Set<String> columnsUsedSet = new HashSet<>();
            List<QueryDataElement> measuresThatSupportCountDistinctList = reduceListToThoseMeasuresSupportedInCountDistinctCall(queryDataElementList);
            
            List<QueryDataElement> gatheredAggregatedMeasuresList = getGatheredAggregatedMeasuresListOrganizedInOrder(measuresThatSupportCountDistinctList,
                    queryProperties.getDataErrorHandler());// put in order of column used

            for (QueryDataElement queryDataElement : gatheredAggregatedMeasuresList) {
                String columnName = getMeasureColumnNameToUse(queryDataElement);

                // The set stops duplicates, so Sales counted twice yields one Sales variable; a
                // null column name is never requested.
                if (columnName != null && ! columnsUsedSet.contains(columnName)) {
                    // each column is only requested once
                    measureNamesList.add(columnName);
                    columnsUsedSet.add(columnName);
                }
            }
            String [] measureNamesArray = StringUtil.constructStringArray(measureNamesList);

            if (measureNamesArray != null && measureNamesArray.length > 0) {
                lasrCountDistinctOptions.setVarNames(measureNamesArray);
            }
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);

            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrCountDistinctOptions.setTempComputedColumnExpression(computedColumnString);
                lasrCountDistinctOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));

            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());

            if (Filter.isWhereClauseValid(whereClause)) {
                lasrCountDistinctOptions.setWhereClause(whereClause);

            }
            modifyFlagsForMissing(lasrCountDistinctOptions, queryProperties);
            int flags2 = getDefaultTempTableFlags2();
            lasrCountDistinctOptions.setFlags2(flags2); 
            List<String> secondaryTableNames = new ArrayList<>();
            secondaryTableNames.add(groupByTempTableName);
            lasrCountDistinctOptions.setSecondaryTableNames(secondaryTableNames);

            LASRGroupBySpecification groupBySpec = new  LASRGroupBySpecification();
            // The group-by specification is attached with its limit set to 0.
            groupBySpec.setLimit(0);
            lasrCountDistinctOptions.setGroupBySpec(groupBySpec);
        }
        return lasrCountDistinctOptions;
    }

    /**
     * Keeps quantitative, non-post-aggregate elements whose aggregation is set and is not
     * countDistinct; together with the next method it splits those elements, and ones with a null
     * aggregation fall in neither list.
     */
    public static List<QueryDataElement> reduceListToThoseMeasuresSupportedInSummaryCall(List<QueryDataElement> queryDataElementList) {
        List<QueryDataElement> reducedToMeasuresSupportedInSummaryList = new ArrayList<>();
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (queryDataElement != null && queryDataElement.isUsageQuantitative()  && !queryDataElement.isPostAggregateCalculation()) {
                String aggregation = queryDataElement.getAggregation();
                if ( aggregation != null  && ! (EqualsUtil.areEquals(aggregation, "countDistinct")) ) {
                    reducedToMeasuresSupportedInSummaryList.add(queryDataElement);
                }
            }
        }
        return reducedToMeasuresSupportedInSummaryList;
    }
    
    /**
     * Complement of the summary filter: only quantitative, non-post-aggregate elements whose
     * aggregation is exactly countDistinct.
     */
    public static List<QueryDataElement> reduceListToThoseMeasuresSupportedInCountDistinctCall(List<QueryDataElement> queryDataElementList) {
        List<QueryDataElement> reducedToMeasuresSupportedInCountDistinctList = new ArrayList<>();
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (queryDataElement != null && queryDataElement.isUsageQuantitative() && !queryDataElement.isPostAggregateCalculation()) {
                String aggregation = queryDataElement.getAggregation();
                if ( aggregation != null  && (EqualsUtil.areEquals(aggregation, "countDistinct")) ) {
                    reducedToMeasuresSupportedInCountDistinctList.add(queryDataElement);
                }
            }
        }
        return reducedToMeasuresSupportedInCountDistinctList;
    }

    /**
     * Builds p-spline options for the regression definition's axes without checking the data
     * source type. The regression definition must be non-null. Each axis resolves through the
     * first visible element with that identifier: a measure uses its unbinned column and a
     * category its binned column. An axis that cannot be resolved leaves a null name in the
     * variable array.
     */
    public static LASRPSplineOptions createPSplineOptions(QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
            LASRPSplineOptions lasrPSplineOptions = new LASRPSplineOptions();
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrPSplineOptions.setTempComputedColumnExpression(computedColumnString);
                lasrPSplineOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrPSplineOptions.setWhereClause(whereClause);
            }
            // get the x and y axis data
            RegressionDefinition regressionCorrelationDefinition = ProceduralQueryFactory.getRegressionDefinition(queryProperties);
            
            String xAxisVariableName = regressionCorrelationDefinition.getXAxisVariable();
            String xColumnName = null;
            QueryDataElement xAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariableName, queryDataElementList);
            if (xAxisQueryDataElement != null) {
                if (xAxisQueryDataElement.getMeasureColumn() != null) {
                    xColumnName = xAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (xAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = xAxisQueryDataElement.getCategoryColumn();
                    xColumnName = categoryColumn.getBinnedColumnName();
                }
            }
              
            String yAxisVariableName = regressionCorrelationDefinition.getYAxisVariable();
            String yColumnName = null;
            QueryDataElement yAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(yAxisVariableName, queryDataElementList);
            if (yAxisQueryDataElement != null) {
                if (yAxisQueryDataElement.getMeasureColumn() != null) {
                    yColumnName = yAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (yAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = yAxisQueryDataElement.getCategoryColumn();
                    yColumnName = categoryColumn.getBinnedColumnName();
                }
            }
            // The point count is fixed at 100 and is not taken from the definition.
            lasrPSplineOptions.setPoints(100);

            // The order is y first, then x, matching the order used by the regression options.
            String[] varNames = { yColumnName, xColumnName };
            lasrPSplineOptions.setVarNames(varNames);

            return lasrPSplineOptions;
    }

    /**
     * Builds correlation options over every identifier in the correlation definition, resolving
     * each to its underlying column. Identifiers that cannot be resolved are dropped, so the
     * variable list can be shorter than the identifier list. Unlike the other builders, this one
     * also accepts a LasrTempTableDataSource.
     */
    public static LASRRegCorrOptions createCorrelationOptions(
            QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
        LASRRegCorrOptions lasrRegCorrOptions = new LASRRegCorrOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
            
        if ((dataProvider instanceof LasrDataSource || dataProvider instanceof LasrTempTableDataSource) && queryDataElementList != null) {
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList); 
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrRegCorrOptions.setTempComputedColumnExpression(computedColumnString);
                lasrRegCorrOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrRegCorrOptions.setWhereClause(whereClause);
            }
            
            CorrelationDefinition correlationDefinition = ProceduralQueryFactory.getCorrelationDefinition(queryProperties);

            // configure the line type of the options
            LineType lineType = LineType.linear;
            // The line type is always linear here, so the order is always 1 whatever the
            // definition holds.
            int order = getLasrOrderForLineType(lineType);
            lasrRegCorrOptions.setOrder(order);
            List<String> dataIdentifiersToCorrelateList =  correlationDefinition.getDataIdentifiersToCorrelate();
            List<String> columnNameToCorrelateList = new ArrayList<>();
            for (String dataIdentifierToCorrelate : dataIdentifiersToCorrelateList) {
                String columnName = getUnderlyingColumnNameToUseForIdentifier(dataIdentifierToCorrelate, queryDataElementList);
                if (columnName != null) {
                    columnNameToCorrelateList.add(columnName);
                }
            }
            lasrRegCorrOptions.setVarNames(columnNameToCorrelateList);
        }
        return lasrRegCorrOptions;
    }
    
    /**
     * Returns the label of the first visible element with the identifier, or a single space when
     * none is found, so callers never receive null from the lookup itself.
     */
    public static String getLabelNameToUseForIdentifier(String dataItemIdentifier, List<QueryDataElement> queryDataElementList) {
        String result = " ";
        QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(dataItemIdentifier, queryDataElementList);
        if (queryDataElement != null) {
            result = queryDataElement.getLabel();
        }
        return result;
    }
    
    /**
     * Measures resolve to their unbinned column and categories to their binned column. The result
     * is null when no visible element matches or the element has neither column.
     */
    public static String getUnderlyingColumnNameToUseForIdentifier(String dataItemIdentifier, List<QueryDataElement> queryDataElementList) {
        String result = null;
        QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(dataItemIdentifier, queryDataElementList);
        if (queryDataElement != null) {
            if (queryDataElement.getMeasureColumn() != null) {
                result = queryDataElement.getMeasureColumn().getUnbinnedColumnName();
            } else if (queryDataElement.getCategoryColumn() != null) {
                CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                result = categoryColumn.getBinnedColumnName();
            }
        }
        return result;
    }
    
    /**
     * Builds regression options whose order comes from the definition's line type through
     * getLasrOrderForLineType. The axes resolve the same way as in the p-spline options. The
     * variable array holds y at slot 0 and x at slot 1. Only a LasrDataSource with a non-null list
     * gets anything beyond a default options object.
     */
    public static LASRRegCorrOptions createRegCorrOptions(QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
        LASRRegCorrOptions lasrRegCorrOptions = new LASRRegCorrOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
            
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);
            
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrRegCorrOptions.setTempComputedColumnExpression(computedColumnString);
                lasrRegCorrOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrRegCorrOptions.setWhereClause(whereClause);
            }
            RegressionDefinition regressionCorrelationDefinition = ProceduralQueryFactory.getRegressionDefinition(queryProperties);
            
            // configure the line type of the options
            LineType lineType = regressionCorrelationDefinition.getLineType();
            int order = getLasrOrderForLineType(lineType);
            lasrRegCorrOptions.setOrder(order);
            
            String xAxisVariableName = regressionCorrelationDefinition.getXAxisVariable();
            String xColumnName = null;
            String xAxisFormatName = null;
            QueryDataElement xAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariableName, queryDataElementList);
            if (xAxisQueryDataElement != null) {
                if (xAxisQueryDataElement.getMeasureColumn() != null) {
                    xColumnName = xAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (xAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = xAxisQueryDataElement.getCategoryColumn();
                    xColumnName = categoryColumn.getBinnedColumnName();
                    xAxisFormatName = categoryColumn.getFormatToApplyOnServer();
                }
            }
              
            String yAxisVariableName = regressionCorrelationDefinition.getYAxisVariable();
            String yColumnName = null;
            String yAxisFormatName = null;
            QueryDataElement yAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(yAxisVariableName, queryDataElementList);
            if (yAxisQueryDataElement != null) {
                if (yAxisQueryDataElement.getMeasureColumn() != null) {
                    yColumnName = yAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (yAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = yAxisQueryDataElement.getCategoryColumn();
                    yColumnName = categoryColumn.getBinnedColumnName();
                    yAxisFormatName = categoryColumn.getFormatToApplyOnServer();
                }
            }
            String [] varNames = new String[2];
            varNames[1] = xColumnName;
            // y is written into slot 0 and x into slot 1, so the order here is response first,
            // then predictor.
            varNames[0] = yColumnName;
            lasrRegCorrOptions.setVarNames(varNames);
        }
        return lasrRegCorrOptions;
    }

    /**
     * Converts the line type into the numeric order: linear 1, quadratic 2, cubic 3, and bestFit
     * or any other value -3. The line type must be non-null, because switching on a null enum
     * throws NullPointerException.
     */
    private static int getLasrOrderForLineType(LineType lineType) {
        int order = -3; // LASR Order for best fit
        switch (lineType) {
            case bestFit:
                order = -3;
                break;
            case linear:
                order = 1;
                break;
            case quadratic:
                order = 2;
                break;
            case cubic:
                order = 3;
               break;
        default:
              break;
        }
        return order;
    }

    /**
     * Builds histogram options for the binning definition's input variable. The bin count is set
     * only when the definition does not use default binning. Any bin type other than
     * defaultBinEdges sets the no-nice-bin flag. For the filterPanel bin type the method also runs
     * a min/max query and passes explicit lower bounds for equal-width bins. Both
     * binningDefinition and queryProperties must be non-null.
     */
    public static LASRHistoGramOptions createHistogramOptions(IBinningDefinition binningDefinition, QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
        LASRHistoGramOptions lasrHistogramOptions = new LASRHistoGramOptions();
            
        if (queryDataElementList != null) {
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrHistogramOptions.setTempComputedColumnExpression(computedColumnString);
                lasrHistogramOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrHistogramOptions.setWhereClause(whereClause);
            }
            // get the bin and axis data
          
            lasrHistogramOptions.setBinWidth(Double.NaN);
            BinType binType =  binningDefinition.getBinType();
            if (!binningDefinition.getDefaultBinning()) {
                int binCount = binningDefinition.getBinCount();
                lasrHistogramOptions.setNbins(binCount);
            }
             
            if (binType != BinType.defaultBinEdges) {
                modifyOptionsForNoNiceBin(lasrHistogramOptions);
            }
            String xAxisVariableName = binningDefinition.getInputVariableToBin();
            String xColumnName = null;
            QueryDataElement xAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariableName, queryDataElementList);
            if (xAxisQueryDataElement != null) {
                if (xAxisQueryDataElement.getMeasureColumn() != null) {
                    xColumnName = xAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (xAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = xAxisQueryDataElement.getCategoryColumn();
                    xColumnName = categoryColumn.getBinnedColumnName();
                }
            }
            lasrHistogramOptions.setVar(xColumnName);
            if (binType == BinType.filterPanel) {
                double lowerBound = Double.NaN;
                double upperBound =  Double.NaN;
                
                // This runs a synchronous query while the options are being built, so building
                // filterPanel options costs an extra round trip.
                QueryProperties minMaxQuery = getMinMaxQuery(queryProperties, xAxisVariableName);
                InternalResultInterface minMaxResult = ResultQueryRunnerFactory.getInternalQueryRunner( minMaxQuery);
                minMaxResult.initialize();
                MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(xAxisVariableName);

                String minIdentifier = MinMaxServiceQueryRunner.getAggregationDataIdentifier(xAxisVariableName, "min");
                int columnIndex = ResultHelper.getVisibleColumnIndexForIdentifierByNameThenLevelName(minIdentifier, minMaxResult);
                // A bound is taken only when the min/max result has exactly one row and the column
                // is found; otherwise it stays NaN, and every computed start point becomes NaN.
                if (columnIndex >= 0 && minMaxResult.getTotalRowCount() == 1L) {
                    Object valueObject = minMaxResult.getCellAt(0L, columnIndex);
                    Double valueDouble = MathUtil.parseObjectIntoDouble(valueObject, queryProperties.getDataErrorHandler());
                    if (measureColumn != null) {
                        // The minimum is rounded down and the maximum up to the client format's
                        // precision, so the bins span at least the extremes users see after
                        // formatting.
                        valueDouble = roundedDownToFormattedFormForMeasure(valueDouble, measureColumn);
                    }
                    lowerBound = valueDouble;
                }
                String maxIdentifier = MinMaxServiceQueryRunner.getAggregationDataIdentifier(xAxisVariableName, "max");
                columnIndex = ResultHelper.getVisibleColumnIndexForIdentifierByNameThenLevelName(maxIdentifier, minMaxResult);
                if (columnIndex >= 0 && minMaxResult.getTotalRowCount() == 1L) {
                    Object valueObject = minMaxResult.getCellAt(0L, columnIndex);
                    Double valueDouble = MathUtil.parseObjectIntoDouble(valueObject, queryProperties.getDataErrorHandler());
                    if (measureColumn != null) {
                        valueDouble = roundedUpToFormattedFormForMeasure(valueDouble, measureColumn);
                    }
                    upperBound = valueDouble;
                }
                int binCount = binningDefinition.getBinCount();
                // Equal-width bins from the rounded bounds. Example: bounds 0 and 100 with 4 bins
                // give width 25 and starts 0, 25, 50, 75. Starts are built by repeated addition,
                // so fractional widths can drift slightly. A bin count of 0 gives an empty start
                // array.
                double range =  upperBound - lowerBound;
                double binWidth = range/binCount;
                double binStart = lowerBound;
                double [] binStartPoints = new double[binCount];
                for (int i = 0; i <  binCount; i++) {
                    binStartPoints[i] = binStart;
                    binStart += binWidth;
                }
                lasrHistogramOptions.setHistoGramFlags(lasrHistogramOptions.getHistoGramFlags() | 2) ; // bins are given as lower bounds
                lasrHistogramOptions.setBins(binStartPoints);
            }
        }
        return lasrHistogramOptions;
    }
  
    /**
     * Builds a new QueryProperties from the caller's and sets a min/max procedural definition on
     * the input variable. Only that new object receives the definition; the caller's object is not
     * the one it is set on.
     */
    private static QueryProperties getMinMaxQuery(QueryProperties queryProperties, String inputVariable) {
        QueryProperties localQuery = new QueryProperties(queryProperties);
        MinMaxServiceDefinition minMaxServiceDefinition = new MinMaxServiceDefinition();
        minMaxServiceDefinition.setIsDefined(true);
        List<String> dataIdentifierList = new ArrayList<>();
        dataIdentifierList.add(inputVariable);
        minMaxServiceDefinition.setInputVariable(inputVariable);
        
        localQuery.setProceduralQueryDefinition(minMaxServiceDefinition);
        return localQuery;
    }

    /**
     * When the client format is not BEST, floors the value to the format's precision through
     * MathUtil; otherwise, or with no measure column, the value passes through unchanged.
     */
    private static Double roundedDownToFormattedFormForMeasure(Double value, MeasureColumn measureColumn) {
        Double returnValue =  value;
        if (measureColumn != null) {
            String formatToApplyByClient = measureColumn.getFormatToApplyByClient();
            if (!FormatUtil.isBEST(formatToApplyByClient)) {
                int precision = FormatUtil.getPrecisionOfFormat(formatToApplyByClient);
                returnValue = MathUtil.floorToPrecision(value, precision);
            }
        }
        return returnValue;
    }
    
    /**
     * Mirror of the rounding-down helper, using the ceiling so the upper bound is never lowered by
     * formatting.
     */
    private static Double roundedUpToFormattedFormForMeasure(Double value, MeasureColumn measureColumn) {
        Double returnValue =  value;
        if (measureColumn != null) {
            String formatToApplyByClient = measureColumn.getFormatToApplyByClient();
            if (!FormatUtil.isBEST(formatToApplyByClient)) {
                int precision = FormatUtil.getPrecisionOfFormat(formatToApplyByClient);
                returnValue = MathUtil.ceilToPrecision(value, precision);
            }
        }
        return returnValue;
    }

    /**
     * Builds heat map options as a scatter plot whose weight is the heat index measure's unbinned
     * column. An aggregation the heat map runner does not support is logged as a warning and
     * replaced with sum. That replacement is also written back as the measure's applied
     * aggregation, so later result handling sees sum too. Both axes share the definition's bin
     * count as their pixel counts, and format names are set only for category axes.
     */
    public static LASRScatterPlotOptions createHeatMapOptions(HeatMapDefinition heatMapDefinition, QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
        LASRScatterPlotOptions lasrScatterPlotOptions = new LASRScatterPlotOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
            
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            modifyFlagsForMissing(lasrScatterPlotOptions, queryProperties); 
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);
                    
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrScatterPlotOptions.setTempComputedColumnExpression(computedColumnString);
                lasrScatterPlotOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrScatterPlotOptions.setWhereClause(whereClause);
            }
            String heatIndexVariable = heatMapDefinition.getHeatIndexVariable();
            MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(heatIndexVariable);
            if (measureColumn != null) {
                String heatIndexColumn = measureColumn.getUnbinnedColumnName();
                String executionAggregation = measureColumn.getExecutionAggregation();

                // The unsupported-aggregation warning goes to the query's error handler, which
                // must be non-null on this path.
                if (! LasrHeatMapQueryRunner.supportedAggregation(executionAggregation)) {
                    DataError aggregationWarningError = new DataError(ErrorLevel.Warn, ErrorType.aggregationNotSupportedConvertedToSum, 
                        new Exception("Unsupported aggregation:" + executionAggregation));
                    queryProperties.getDataErrorHandler().addError(aggregationWarningError);
                    executionAggregation = "sum";
                    measureColumn.setAppliedAggregation(executionAggregation);

                }
                int lasrAggregation = LasrAggregation.getLasrAggConstant(executionAggregation);
                lasrScatterPlotOptions.setAggregator(lasrAggregation);
                lasrScatterPlotOptions.setWeight(heatIndexColumn); // use the unbinned column
            }
            // get the bin axis data will be used for both x and y
            int binCount = heatMapDefinition.getBinCount();
            
            String xAxisVariableName = heatMapDefinition.getDataItemIdentifierOnColumnAxis();
            String xColumnName = null;
            String xAxisFormatName = null;
            QueryDataElement xAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariableName, queryDataElementList);
            if (xAxisQueryDataElement != null) {
                if (xAxisQueryDataElement.getMeasureColumn() != null) {
                    xColumnName = xAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (xAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = xAxisQueryDataElement.getCategoryColumn();
                    xColumnName = categoryColumn.getBinnedColumnName();
                    xAxisFormatName = categoryColumn.getFormatToApplyOnServer();
                }
            }
             
            String yAxisVariableName = heatMapDefinition.getDataItemIdentifierOnRowAxis();
            String yColumnName = null;
            String yAxisFormatName = null;
            QueryDataElement yAxisQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(yAxisVariableName, queryDataElementList);
            if (yAxisQueryDataElement != null) {
                if (yAxisQueryDataElement.getMeasureColumn() != null) {
                    yColumnName = yAxisQueryDataElement.getMeasureColumn().getUnbinnedColumnName();
                } else if (yAxisQueryDataElement.getCategoryColumn() != null) {
                    CategoryColumn categoryColumn = yAxisQueryDataElement.getCategoryColumn();
                    yColumnName = categoryColumn.getBinnedColumnName();
                    yAxisFormatName = categoryColumn.getFormatToApplyOnServer();
                }
            }

            // The same bin count drives both axes, so the grid is square: 20 bins give a 20 by 20
            // grid.
            lasrScatterPlotOptions.setXpixels(binCount);
            lasrScatterPlotOptions.setYpixels(binCount);
            lasrScatterPlotOptions.setXvar(xColumnName);
            lasrScatterPlotOptions.setYvar(yColumnName);

            if (xAxisFormatName != null) {
                lasrScatterPlotOptions.setXformatName(xAxisFormatName);
            }
            if (yAxisFormatName != null) {
                lasrScatterPlotOptions.setYformatName(yAxisFormatName);
            }
            modifyOptionsForSorting(lasrScatterPlotOptions);

            // cardinality limit taken from the query limits
            int limitOfCardinalityCheck =  queryProperties.getQueryLimits().getScatterPlotLimitOnGroupBy();
            // The cardinality limit comes from the scatter-plot group-by limit, not from the
            // category limit used by modifyOptionsForCardinalityChecking.
            lasrScatterPlotOptions.setIparm0(limitOfCardinalityCheck);
             
            int flags2 =  lasrScatterPlotOptions.getFlags2();
            // The same bit modifyOptionsForCardinalityChecking sets together with iparm0, applied
            // here without its max-row conditions.
            flags2 = flags2 | (1 << 15);
            lasrScatterPlotOptions.setFlags2(flags2);
        }
        return lasrScatterPlotOptions;
    }

    /**
     * Fetches column metadata for the data source's table using the normal socket timeout. The
     * result is null for a non-LASR source, a null error handler, or a failed call, and a failure
     * is recorded as a severe queryFailed error.
     */
    public static LASRColInfo [] getColumnInfo(QueryProperties queryProperties) {
        LASRColInfo [] result = null; 
        DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
        DataSourceInterface dataProvider = queryProperties.getDataSource();

        if (dataProvider instanceof LasrDataSource && dataErrorHandler != null) {
            LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataProvider;
            LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
            String tableName = lasrDataSource.getTableName();
                
            try {
                result = lasrClient.getColumnInfo(queryProperties, tableName);
            } catch (LASRException e) {
                DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(error);
            } catch (IOException e) {
                DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(error);
            }
        }
        return result;
    }
    
    /**
     * Returns a 1-based column number: table columns come first, then computed columns continue
     * the count. Example: table columns A, B, C and computed column X give B as 2 and X as 4. Null
     * entries in the table array still take a number. An unknown name or any null argument adds a
     * severe error and returns -1, so the error handler must be non-null.
     */
    public static int findColumnIndex(String lasrColumnName, LASRColInfo [] lasrColumnInfoArray, String [] computedColumnNameArray, DataErrorHandlerInterface dataErrorHandler) {
        int counter = 1; // index starting at 1
        
        if (lasrColumnName != null && lasrColumnInfoArray != null && computedColumnNameArray != null) {
            for (LASRColInfo lasrColInfo : lasrColumnInfoArray) {
                if (lasrColInfo != null && EqualsUtil.areEquals(lasrColInfo.getName(), lasrColumnName)) {
                    return counter;
                }
                counter++;
            }
            for (String computedColumnName : computedColumnNameArray) {
                if (EqualsUtil.areEquals(computedColumnName, lasrColumnName)) {
                    return counter;
                }
                counter++;
            }
        }
        dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to resolve column:" + lasrColumnName)));
        return -1;
    }

    public static LASRBoxPlotOptions createLasrBoxPlotOptions(QueryProperties queryProperties, 
            List<QueryDataElement> queryDataElementList,
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter) {
        LASRBoxPlotOptions lasrBoxPlotOptions = new LASRBoxPlotOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
        
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            modifyFlagsForMissing(lasrBoxPlotOptions, queryProperties); 
            // Flags2 is replaced with these literal bits, so any flags2 bits set earlier are lost;
            // the missing-value step above touches only flags.
            int flags2 = 2048;
            flags2 = flags2 | 0x1000;
            lasrBoxPlotOptions.setFlags2(flags2);

            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);
            
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrBoxPlotOptions.setTempComputedColumnExpression(computedColumnString);
                lasrBoxPlotOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrBoxPlotOptions.setWhereClause(whereClause);

            }
            List<String> groupByNamesList = new ArrayList<>();
            List<String> groupByFormatNamesList = new ArrayList<>();
            List<String> measureNamesList = new ArrayList<>();

            // The aggregate variable list is a throwaway, so only names, formats and query indices
            // are kept from the gathering step.
            buildMeasureAndGroupByListsModifyingQueryDataElementIndices(queryDataElementList, groupByNamesList, groupByFormatNamesList, measureNamesList, new ArrayList<>(), queryProperties.getDataErrorHandler()); 
            String [] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
            String [] varNames = StringUtil.constructStringArray(measureNamesList);
            String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);
            lasrBoxPlotOptions.setGroupByFormatNames(groupByFormatNames);
            lasrBoxPlotOptions.setGroupByVarNames(groupByVarNames);
            lasrBoxPlotOptions.setVarNames(varNames);
            BoxPlotDefinition boxPlotDefinition = ProceduralQueryFactory.getBoxPlotDefinition(queryProperties);
            if (boxPlotDefinition != null) {
                // Outlier settings are applied only when the definition reports outliers;
                // otherwise the options keep their defaults.
                if (boxPlotDefinition.hasOutliers()) {
                    lasrBoxPlotOptions.setOutlierBins(1);
                    lasrBoxPlotOptions.setOutlierLimit(boxPlotDefinition.getOutlierLimit());
                }
            }
      }
      return lasrBoxPlotOptions;
    }

    
    /**
     * Builds a summary request for non-countDistinct measures against the main table, with the
     * group-by temp table attached as a secondary table. Each source column is requested once, in
     * the grouped column order. It is the summary counterpart of the count-distinct builder above
     * and applies the same missing-value handling and default temp-table flags.
     */
    public static LASRSummaryOptions createHighCardinalitySummaryOptions(String groupByTempTableName,
                                                       List<QueryDataElement> queryDataElementList, 
                                                       List<NamedColumnInterface> referencedColumnList, 
                                                       Filter filter,
                                                       QueryProperties queryProperties) {
        LASRSummaryOptions lasrSummaryOptions = new LASRSummaryOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
        
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            // build variable name list and aggregation list
            List<String> measureNamesList = new ArrayList<>();
            Set<String> columnsUsedSet = new HashSet<>();
            List<QueryDataElement> onlyMeasuresSupportedInSummary = reduceListToThoseMeasuresSupportedInSummaryCall(queryDataElementList);
            List<QueryDataElement> gatheredAggregatedMeasuresList = getGatheredAggregatedMeasuresListOrganizedInOrder(onlyMeasuresSupportedInSummary,
                    queryProperties.getDataErrorHandler());

            for (QueryDataElement queryDataElement : gatheredAggregatedMeasuresList) {
                String columnName = getMeasureColumnNameToUse(queryDataElement);
                if (columnName != null && !columnsUsedSet.contains(columnName)) {
                    // each column is only requested once
                    measureNamesList.add(columnName);
                    columnsUsedSet.add(columnName);
                }
            }
            
            String [] measureNamesArray = StringUtil.constructStringArray(measureNamesList);
            if (measureNamesArray != null && measureNamesArray.length > 0) {
                lasrSummaryOptions.setVarNames(measureNamesArray);
            }
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);

            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrSummaryOptions.setTempComputedColumnExpression(computedColumnString);
                lasrSummaryOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));

            }

            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());
            if (Filter.isWhereClauseValid(whereClause)) {
                lasrSummaryOptions.setWhereClause(whereClause);
            }
            modifyFlagsForMissing(lasrSummaryOptions, queryProperties);
            int flags2 = getDefaultTempTableFlags2();
            lasrSummaryOptions.setFlags2(flags2); 
            List<String> secondaryTableNames = new ArrayList<>();
            secondaryTableNames.add(groupByTempTableName);
            lasrSummaryOptions.setSecondaryTableNames(secondaryTableNames);

            LASRGroupBySpecification groupBySpec = new  LASRGroupBySpecification();
            groupBySpec.setLimit(0);
            lasrSummaryOptions.setGroupBySpec(groupBySpec);
    }        
        return lasrSummaryOptions;
    }    
    

    /**
     * Builds group-by options for the categories; with computeMeasureInGroupBy it also renames
     * category temp columns to binned name plus _f. When exactly one measure qualifies, that
     * measure is aggregated directly as the weight variable. Its temp-table name becomes _Score_
     * and its aggregator comes from its execution aggregation. The gathering step also sets each
     * element's query index.
     */
    public static LASRGroupByOptions createHighCardinalityGroupByOptions(
            List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, 
            Filter filter,
            QueryProperties queryProperties,
            boolean computeMeasureInGroupBy) {
        LASRGroupByOptions lasrGroupByOptions = new LASRGroupByOptions();
        DataSourceInterface dataProvider = queryProperties.getDataSource();
        List<String> groupByNamesList = new ArrayList<>();
        
        if (dataProvider instanceof LasrDataSource && queryDataElementList != null) {
            // build variable name list and aggregation list
            List<String> measureNamesList = new ArrayList<>();
            List<String> groupByFormatNamesList = new ArrayList<>();
            buildMeasureAndGroupByListsModifyingQueryDataElementIndices(queryDataElementList, groupByNamesList, groupByFormatNamesList, measureNamesList, new ArrayList<>(), queryProperties.getDataErrorHandler());
            String [] groupByVarNames =  StringUtil.constructStringArray(groupByNamesList);
            String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

            if (groupByVarNames != null && groupByVarNames.length > 0) {
                // The variable array is built before the _f names are appended below, so it holds
                // only the binned category names.
                lasrGroupByOptions.setVarNames(groupByVarNames);
            }
            lasrGroupByOptions.setGroupByFormatNames(groupByFormatNames);
            lasrGroupByOptions.setFormatNames(groupByFormatNames);
            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);
            if (computedColumnString != null && computedColumnString.length() > 0) {
                lasrGroupByOptions.setTempComputedColumnExpression(computedColumnString);
                lasrGroupByOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
            }
            ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                       filter, lasrColumnSet, queryProperties.getDataErrorHandler());

            if (Filter.isWhereClauseValid(whereClause)) {
                lasrGroupByOptions.setWhereClause(whereClause);
            }
            if (computeMeasureInGroupBy) {
                // the measure is computed directly in the group by
                List<QueryDataElement> getGatheredCategoriesList = getGatheredCategories(queryDataElementList,queryProperties.getDataErrorHandler());
                for (QueryDataElement categoryDataElement : getGatheredCategoriesList) {
                    String binnedColumnName = categoryDataElement.getBinnedColumnName();
                    // temp table column holding the formatted value of the category
                    String formattedName =  binnedColumnName + "_f";
                    groupByNamesList.add(formattedName);
                    CategoryColumn categoryColumn = categoryDataElement.getCategoryColumn();
                    if (categoryColumn != null) {
                        categoryColumn.setHighCardinalityTempTableColumnName(formattedName);
                    }
                }
                // a single measure whose aggregation is supported in the group by is aggregated there; see createHighCardinalityScoreOptions() for the scoring equivalent
                List<QueryDataElement> measureToGatherList = getListOfMeasuresToGather(queryDataElementList);
                if (measureToGatherList.size() == 1) {
                    NamedColumnInterface namedColumn = measureToGatherList.get(0).getNamedColumn();
                    if (namedColumn instanceof MeasureColumn) {
                        MeasureColumn measureColumn = (MeasureColumn) namedColumn;
                        if (isExecutionAggregationSupportedInGroupBy(measureColumn)) {
                            String columnName = measureColumn.getUnbinnedColumnName();
                            // A measure flagged to aggregate on its binned form uses the binned
                            // column as the weight instead of the unbinned one.
                            if (measureColumn.getAggregateOnBinnedForm()) {
                                columnName = measureColumn.getBinnedColumnName();
                            }
                            String tempTableColumnName =  "_Score_";
                            measureColumn.setHighCardinalityTempTableColumnName(tempTableColumnName);
                            int aggregator = DataAggregation.convertAggregationStringToLasrAggregation(measureColumn.getExecutionAggregation());
                            lasrGroupByOptions.setWeightVarName(columnName);
                            lasrGroupByOptions.setAggregator(aggregator);
                        }
                    }
                }
            }
            modifyFlagsForMissing(lasrGroupByOptions, queryProperties);
            int flags2 = getDefaultTempTableFlags2();
            lasrGroupByOptions.setFlags2(flags2);
        }
        return lasrGroupByOptions;
    }

    /**
     * Applies the same qualification test as the group-by builder. Exactly one gathered measure
     * must be a MeasureColumn whose execution aggregation the group-by supports. Callers can use
     * it to decide the computeMeasureInGroupBy argument.
     */
    public static boolean dataElementsQualifyForComputingMeasureInGroupBy(List<QueryDataElement> queryDataElementList) {
        List<QueryDataElement> measureToGatherList = getListOfMeasuresToGather(queryDataElementList);
        if (measureToGatherList.size() == 1) {
            NamedColumnInterface namedColumn = measureToGatherList.get(0).getNamedColumn();
            if (namedColumn instanceof MeasureColumn) {
                MeasureColumn measureColumn  = (MeasureColumn) namedColumn;
                if (isExecutionAggregationSupportedInGroupBy(measureColumn)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * min, max, sum, totalCount and average are supported; count is supported unless the
     * aggregated column's data type is character. countDistinct, any other string, and a null
     * measure give false.
     */
    public static boolean isExecutionAggregationSupportedInGroupBy(MeasureColumn measureColumn) {
        boolean result = false;
        if (measureColumn != null) {
            String executionAggregation = measureColumn.getExecutionAggregation();
            String aggregatedColumnDataType = measureColumn.getAggregatedColumnDataType();
            if (EqualsUtil.areEquals(executionAggregation, "min")) {
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "max")) {
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "sum")) {
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "totalCount")) {
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "count")) {
                if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
                    return false;
                }
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "average")) {
                result = true;
            } else if (EqualsUtil.areEquals(executionAggregation, "countDistinct")) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Sets bits 10, 16 and 28, giving 1024 + 65536 + 268435456 = 268502016. Bit 16 is also the bit
     * modifyOptionsForSorting sets.
     */
    public static int getDefaultTempTableFlags2() {
        int flags2 = 0;
        flags2 = flags2 | (1 << 10); // do not rebin
        flags2 = flags2 | (1 << 28);
        flags2 = flags2 | (1 << 16);
        return flags2;
    }

    /**
     * Keeps quantitative, non-post-aggregate elements that shouldMeasureResultBeGathered accepts,
     * then groups them by source column. A quantitative element without a measure column adds a
     * severe error and is skipped, so the error handler must be non-null.
     */
    public static List<QueryDataElement> getGatheredAggregatedMeasuresListOrganizedInOrder(List<QueryDataElement> queryDataElementList, DataErrorHandlerInterface dataErrorHandler) {
            List<QueryDataElement> detailMeasureList = new ArrayList<>();
            
            for (QueryDataElement queryDataElement : queryDataElementList) {
                // ignore post aggregate calculation
                if (queryDataElement.isPostAggregateCalculation() || !queryDataElement.isUsageQuantitative()) {
                    continue;
                }
                MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
                if (measureColumn == null) {
                    dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                    continue;
                }
    
                boolean shouldBeGathered = shouldMeasureResultBeGathered(queryDataElement);
                if (shouldBeGathered) {
                    detailMeasureList.add(queryDataElement);
                }
            }
            // organize by used column name so the column order stays the same
            detailMeasureList = organizeMeasuresByUsedColumn(detailMeasureList);
            return detailMeasureList;
        }
    
    /**
     * Stable grouping by source column in order of first appearance. Example: [a on Sales, b on
     * Profit, c on Sales] becomes [a, c, b]. Elements within a column keep their relative order,
     * and the scan is quadratic in list size.
     */
    public static List<QueryDataElement> organizeMeasuresByUsedColumn(List<QueryDataElement> queryDataElementList) {
        List<QueryDataElement> organizedList = new ArrayList<>();
        Set<String> usedColumnSet = new HashSet<>();
        List<String> usedColumnList = new ArrayList<>();
        for (QueryDataElement existingElement : queryDataElementList) {
            String columnName = getMeasureColumnNameToUse(existingElement);
            if (!usedColumnSet.contains(columnName)) {
                usedColumnSet.add(columnName);
                usedColumnList.add(columnName);
            }
        }
        
        for (String usedColumn : usedColumnList) {
            for (QueryDataElement existingElement : queryDataElementList) {
                String columnName = getMeasureColumnNameToUse(existingElement);
                if (EqualsUtil.areEquals(columnName, usedColumn)) {
                    organizedList.add(existingElement);
                }
            }
        }
        return organizedList;
    }

    /**
     * Uses the unbinned column unless the measure aggregates on its binned form; an element
     * without a measure column always uses its unbinned name.
     */
    public static String getMeasureColumnNameToUse(QueryDataElement queryDataElement) {
        String columnName = queryDataElement.getUnbinnedColumnName();
        MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
        if (measureColumn != null && measureColumn.getAggregateOnBinnedForm()) {
            columnName = queryDataElement.getBinnedColumnName();
        }
        return columnName;
    }
    
    /**
     * Returns the measure column's applied aggregation, which can differ from the element's own
     * aggregation, for example after the heat map builder replaced it with sum.
     */
    public static String getMeasureAggregationToUse(QueryDataElement queryDataElement) {
        String aggregation = "sum"; // default when there is no measure column
        MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
        if (measureColumn != null) {
            aggregation = measureColumn.getAppliedAggregation();
        }
        return aggregation;
    }

    /**
     * Appends to two caller-supplied lists that stay parallel: each column name is added together
     * with its applied aggregation. Elements with an empty column name add a severe error and
     * nothing to either list.
     */
    public static void buildMeasureWithAggregationList(List<QueryDataElement> queryDataElementList, List<String> measureNamesList,  List<String> measureAggregationsList, 
                         DataErrorHandlerInterface dataErrorHandler) {
        for (QueryDataElement queryDataElement : queryDataElementList) {
            // ignore post aggregate calculation
            if (queryDataElement.isPostAggregateCalculation() || !queryDataElement.isUsageQuantitative()) {
                continue;
            }
            MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
            if (measureColumn == null) {
                dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                continue;
            }

            boolean shouldBeGathered = shouldMeasureResultBeGathered(queryDataElement);
            if (shouldBeGathered) {
                String columnName = queryDataElement.getUnbinnedColumnName();

                if (measureColumn.getAggregateOnBinnedForm()) {
                    columnName = queryDataElement.getBinnedColumnName();
                }
                    if (columnName == null || columnName.length() == 0) {
                    dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                    } else {
                    measureNamesList.add(columnName);
                    measureAggregationsList.add(measureColumn.getAppliedAggregation());
                }
                }
                }
    }
    
    /**
     * Returns categories that are not post-aggregate, not rolled up and transferred. This is the
     * same set the group-by gathering uses, except that gathering also skips elements with no
     * binned column name.
     */
    public static List<QueryDataElement> getGatheredCategories(List<QueryDataElement> queryDataElementList, 
                                                DataErrorHandlerInterface dataErrorHandler) {
        List<QueryDataElement> gatheredCategoriesList = new ArrayList<>();

        for (QueryDataElement queryDataElement : queryDataElementList) {
            // ignore post aggregate calculation
            if (queryDataElement.isPostAggregateCalculation()) {
                continue;
            }
            if (queryDataElement.isUsageQuantitative()) {
                continue;
            }
            if (queryDataElement.isRolledUp()) {
                continue;
            }
            if (queryDataElement.isNotForTransfer()) {
                continue;
            }
            gatheredCategoriesList.add(queryDataElement);
        }
        return gatheredCategoriesList;
    }

    
    /**
     * Unlike the other gathering methods, this one does not skip post-aggregate calculations. Any
     * quantitative element that shouldMeasureResultBeGathered accepts is counted, including
     * post-aggregate ones with a measure column.
     */
    public static List<QueryDataElement> getListOfMeasuresToGather(List<QueryDataElement> queryDataElementList) {
        List<QueryDataElement> measuresToGatherList = new ArrayList<>();
        for (QueryDataElement testQueryDataElement : queryDataElementList) {
            if (testQueryDataElement != null && testQueryDataElement.isUsageQuantitative()) {
                boolean shouldBeGathered = shouldMeasureResultBeGathered(testQueryDataElement);
                if (shouldBeGathered) {
                    measuresToGatherList.add(testQueryDataElement);
                }
            }
        }
        return measuresToGatherList;
    }
    /**
     * Gives the same result as getMeasureColumnNameToUse: the binned name only when the measure
     * aggregates on its binned form.
     */
    public static String getColumnNameToAggregateOn(QueryDataElement queryDataElement) {
        String columnName = queryDataElement.getUnbinnedColumnName();
        MeasureColumn measureColumn = queryDataElement.getMeasureColumn();

        if (measureColumn != null) {
            if (measureColumn.getAggregateOnBinnedForm()) {
                columnName = queryDataElement.getBinnedColumnName();
        }
        }
        return columnName;
    }

    /**
     * Fills the caller's lists and records on each element where its values will appear. A
     * measure's query index is its position in the measure list, and duplicates get new positions.
     * Its aggregate index counts earlier measures with the same column and execution aggregation,
     * starting at 0. Example: Sales sum, Sales sum, Sales max get query indices 0, 1, 2 and
     * aggregate indices 0, 1, 0. A category's query index is its position in the group-by list.
     */
    public static void buildMeasureAndGroupByListsModifyingQueryDataElementIndices(List<QueryDataElement> queryDataElementList, 
                                        List<String> groupByNamesList, 
                                        List<String> groupByFormatNamesList, 
                                        List<String> measureNamesList, 
                                        List<LASRAggregateVariable> lasrAggregateVariableList,
            DataErrorHandlerInterface dataErrorHandler) {
        Hashtable<String, Integer> aggregateIndex = new Hashtable<>();
        for (QueryDataElement queryDataElement : queryDataElementList) {
            // ignore post aggregate calculation
            if (queryDataElement.isPostAggregateCalculation()) {
                continue;
            }
            
            if (queryDataElement.isUsageQuantitative()) {
                MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
                if (measureColumn == null) {
                    dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                    continue;
                }
                boolean shouldBeGathered = shouldMeasureResultBeGathered(queryDataElement);

                if (shouldBeGathered) {
                    String columnName = getColumnNameToAggregateOn(queryDataElement);
                    if (columnName == null || columnName.length() == 0) {
                        dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                    } else {
                        measureNamesList.add(columnName);
                        int measureIndex = measureNamesList.lastIndexOf(columnName);
                        queryDataElement.setQueryIndex(measureIndex);
                        String executionAggregation = queryDataElement.getExecutionAggregation();
                        // A measure with no execution aggregation still gets a name and query
                        // index but no aggregate variable or aggregate index. The measure and
                        // aggregate variable lists are then no longer parallel.
                        if (executionAggregation != null) {
                            LASRAggregateVariable aggVar = new LASRAggregateVariable();
                            aggVar.setVarName(columnName);
                            // PERCENTILE takes its single percentile from percentValueOne. PGT and
                            // PLT take their threshold from percentValueOne. PIN takes a range
                            // from percentValueOne to percentValueTwo.
                            LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(executionAggregation, dataErrorHandler);
                            aggVar.setAggregator(lasrAgg.getIntLasrAgg());
                            switch (lasrAgg) {
                                case PERCENTILE:
                                    double [] percentiles = new double[1];
                                    percentiles[0] = measureColumn.getPercentValueOne();
                                    aggVar.setPercentiles(percentiles);
                                    break;
                                case PGT:
                                    // fall through
                                case PLT:
                                    Double varN = measureColumn.getPercentValueOne();
                                    aggVar.setAggregateVarN(varN);
                                    break;
                                case PIN:
                                    Double varRangeStart = measureColumn.getPercentValueOne();
                                    Double varRangeEnd = measureColumn.getPercentValueTwo();
                                    aggVar.setAggregateVarRangeEnd(varRangeEnd);
                                    aggVar.setAggregateVarRangeStart(varRangeStart);
                                    break;
                                default:
                                    break;
                            }
                            lasrAggregateVariableList.add(aggVar);
                            // The key joins column and aggregation with a colon, so Sales sum and
                            // Sales max keep separate counters.
                            String aggregateIndexKey = columnName + ":" + executionAggregation;
                            Integer indexI = aggregateIndex.get(aggregateIndexKey);
                            int index = 0;
                            if (indexI != null) { // The first one found will be index 0, so do not increment
                                index = indexI;
                                index++;
                            }
                            queryDataElement.setAggregateIndex(index);
                            aggregateIndex.put(aggregateIndexKey,index);
                        }
                }
                }
            } else {
                if (queryDataElement.isRolledUp()) {
                    continue;
                }

                if (queryDataElement.isNotForTransfer()) {
                    continue;
                }

                String columnName = queryDataElement.getBinnedColumnName();
                if (columnName == null || columnName.length() == 0) {
                    dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Missing column query failure")));
                } else {
                    groupByNamesList.add(columnName);
                    String executionFormat = queryDataElement.getExecutionFormat();
                    groupByFormatNamesList.add(executionFormat);
                    int groupByIndex = groupByNamesList.lastIndexOf(columnName);
                    queryDataElement.setQueryIndex(groupByIndex);
                }
            }
        }
    }

    /**
     * Builds aggregate options for the main table, including one aggregate variable per gathered
     * measure. Among measures using first, firstNotEmpty, last or lastNotEmpty, the sequence
     * column of the first one becomes the edge id variable. A later differing sequence column,
     * compared case-insensitively, adds a severe error and leaves the first one in place. Sorting
     * passes only order-by names. Cardinality and missing-value flags are applied here.
     */
    public static LASRAggregateOptions createLasrAggregateOptions(List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, Filter filter,
            		BaseQueryRunner baseQueryRunner,
            		QueryProperties queryProperties,
            		LasrSortInformation lasrSortInformation) {
        LASRAggregateOptions lasrAggregateOptions = new LASRAggregateOptions();
        if (baseQueryRunner != null) {
        QueryLimits queryLimits = queryProperties.getQueryLimits();
        DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
        if (dataProvider instanceof LasrDataSourceInterface && queryDataElementList != null) {
            LasrActionRunner lasrClient = ((LasrDataSourceInterface) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
            if (lasrClient != null) {
                // build variable name list and aggregation list
                List<String> groupByNamesList = new ArrayList<>();
                List<String> groupByFormatNamesList = new ArrayList<>();
                List<String> measureNamesList = new ArrayList<>();
                List<LASRAggregateVariable> lasrAggVars = new ArrayList<>();
                buildMeasureAndGroupByListsModifyingQueryDataElementIndices(queryDataElementList, groupByNamesList, groupByFormatNamesList, measureNamesList, lasrAggVars, baseQueryRunner.getDataErrorHandler());
                lasrAggregateOptions.setAggregateVars(lasrAggVars);   
                
                String [] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
                String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

                if (groupByVarNames != null && groupByVarNames.length > 0) {
                    lasrAggregateOptions.setGroupByVarNames(groupByVarNames);
                }
                
                String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);

                if (computedColumnString != null && computedColumnString.length() > 0) {
                    lasrAggregateOptions.setTempComputedColumnExpression(computedColumnString);
                    lasrAggregateOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));

                }
                lasrAggregateOptions.setGroupByFormatNames(groupByFormatNames);
                for (QueryDataElement lasrElement : queryDataElementList) {
                    MeasureColumn mc = lasrElement.getMeasureColumn();
                    if (mc != null && 
                        ("first".equals(mc.getExecutionAggregation()) || "firstNotEmpty".equals(mc.getExecutionAggregation()) ||
                         "last".equals(mc.getExecutionAggregation()) || "lastNotEmpty".equals(mc.getExecutionAggregation()))) {
                        String columnName = mc.getSequenceColumnName();
                        // If the first such measure had a null sequence column, the edge id stays
                        // null and the next qualifying measure sets it instead.
                        if(lasrAggregateOptions.getEdgeIdVarName() != null && columnName !=null) {
                            if (lasrAggregateOptions.getEdgeIdVarName().equalsIgnoreCase(columnName)) {
                                //Measures are ok if EdgeId varName is the same as they defined.
                            } else {
                                DataError dataError = new DataError(ErrorLevel.Severe,ErrorType.generic,
                                    new Exception("More than one measure contains a sequence data item but they are not the same."));
                                queryProperties.getDataErrorHandler().addError(dataError);
                            }
                        } else {
                            lasrAggregateOptions.setEdgeIdVarName(columnName);
                        }
                    } 
                }
                ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
                String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                           filter, lasrColumnSet, baseQueryRunner.getDataErrorHandler());

                if (Filter.isWhereClauseValid(whereClause)) {
                    lasrAggregateOptions.setWhereClause(whereClause);

                }
                modifyOptionsForCardinalityChecking(queryProperties, lasrAggregateOptions);
                
                modifyFlagsForMissing(lasrAggregateOptions, queryProperties);

                if (lasrSortInformation != null && lasrSortInformation.isSortingOn()) {
                    lasrAggregateOptions.setOrderByVarNames(lasrSortInformation.getOrderByVarName());
                }
                // Defaults to 50000 entries; with a positive summary row limit it becomes that
                // limit times the aggregate variable count. Example: 2000 rows and 3 variables
                // give 6000.
                int limitOfReturnedData = 50000;
                if (queryLimits.getSummaryServerRowLimit() > 0) {
                    limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
                    if (lasrAggVars.size() > 0) {
                        limitOfReturnedData = limitOfReturnedData * lasrAggVars.size();
                    }
                }

                lasrAggregateOptions.setMaxResponseCount(limitOfReturnedData);
            }
            }
        }
    return lasrAggregateOptions;
    }
    
    
    /**
     * Builds summary options for the main table from the gathered measures and categories,
     * including their formats, computed columns, WHERE clause and missing-value flag. When sorting
     * is on, names, sort order and aggregators all come from the sort information. Cardinality and
     * sorting flags are left to the fetch step, which applies them just before the call.
     */
    public static LASRSummaryOptions createLasrSummaryOptions(List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, Filter filter,
            BaseQueryRunner baseQueryRunner,
            QueryProperties queryProperties,
            LasrSortInformation lasrSortInformation) {
        LASRSummaryOptions lasrSummaryOptions = new LASRSummaryOptions();
        
        if (baseQueryRunner != null) {
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSourceInterface && queryDataElementList != null) {
                LasrActionRunner lasrClient = ((LasrDataSourceInterface) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
                if (lasrClient != null) {
                    // build variable name list and aggregation list
                    List<String> groupByNamesList = new ArrayList<>();
                    List<String> groupByFormatNamesList = new ArrayList<>();
                    List<String> measureNamesList = new ArrayList<>();
                    buildMeasureAndGroupByListsModifyingQueryDataElementIndices(queryDataElementList, groupByNamesList, groupByFormatNamesList, measureNamesList, new ArrayList<>(), baseQueryRunner.getDataErrorHandler());
                    
                    String [] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
                    String [] varNames = StringUtil.constructStringArray(measureNamesList);
                    String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

                    if (groupByVarNames != null && groupByVarNames.length > 0) {
                        lasrSummaryOptions.setGroupByVarNames(groupByVarNames);
                    }
                    String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);

                    if (computedColumnString != null && computedColumnString.length() > 0) {
                        lasrSummaryOptions.setTempComputedColumnExpression(computedColumnString);
                        lasrSummaryOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));

                    }
                    lasrSummaryOptions.setGroupByFormatNames(groupByFormatNames);
                    lasrSummaryOptions.setVarNames(varNames);
                    
                    ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
                    String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                               filter, lasrColumnSet, baseQueryRunner.getDataErrorHandler());

                    if (Filter.isWhereClauseValid(whereClause)) {
                        lasrSummaryOptions.setWhereClause(whereClause);
        
                    }
                    modifyFlagsForMissing(lasrSummaryOptions, queryProperties);

                    if (lasrSortInformation != null && lasrSortInformation.isSortingOn()) {
                        lasrSummaryOptions.setOrderByVarNames(lasrSortInformation.getOrderByVarName());
                        lasrSummaryOptions.setSortOrder(lasrSortInformation.getSortOrder());
                        lasrSummaryOptions.setOrderByAggregators(lasrSortInformation.getOrderByAggregators());
                    }

                    // The response cap is per variable: 50000 by default, or the positive row
                    // limit times the measure count. Example: 1000 rows and 4 measures give 4000.
                    int limitOfReturnedData = 50000;
                    if (queryLimits.getSummaryServerRowLimit() > 0) {
                        limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
                        if (varNames.length > 0) {
                            limitOfReturnedData = limitOfReturnedData * varNames.length;
                        }
                    }
                    lasrSummaryOptions.setMaxResponseCount(limitOfReturnedData);
                }
            }
        }
        return lasrSummaryOptions;
    }
    
    
    /**
     * Builds the summary options and runs them at once; the options object is not returned, so
     * callers that need it should call the two steps separately.
     */
    public static final LASRVarInfo[] fetchSummarizedLasrData(List<QueryDataElement> queryDataElementList, 
                                                List<NamedColumnInterface> referencedColumnList, Filter filter,
                                                BaseQueryRunner baseQueryRunner,
                                                QueryProperties queryProperties,
                                                LasrSortInformation lasrSortInformation) {
        LASRSummaryOptions lasrSummaryOptions = createLasrSummaryOptions( queryDataElementList, referencedColumnList, filter, baseQueryRunner, queryProperties, lasrSortInformation);
        return fetchSummarizedLasrDataFromOptions(lasrSummaryOptions, queryDataElementList, 
                referencedColumnList, filter,
                baseQueryRunner,
                queryProperties,
                lasrSortInformation);
    }
    /**
     * Starts at 50000 and uses the summary row limit when it is positive. If queries are blocked
     * on estimated size, the smaller of that and the estimate cardinality limit is taken. Example:
     * a row limit of 0 and an estimate limit of 10000 give 10000. This value is not multiplied by
     * the measure count.
     */
    public static int getLimitOfReturnedData(QueryProperties queryProperties) {
        int limitOfReturnedData = 50000;
        QueryLimits queryLimits = queryProperties.getQueryLimits();
        if (queryLimits != null) {
            if (queryLimits.getSummaryServerRowLimit() > 0) {
                limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
            }
            if (queryLimits.getBlockQueriesOnEstimatedSize()) {
                int cardinalityLimitOnGroupByForEstimate = queryLimits.getCardinalityLimitOnGroupByForEstimate();
                if (cardinalityLimitOnGroupByForEstimate < limitOfReturnedData) {
                    limitOfReturnedData =  cardinalityLimitOnGroupByForEstimate;
                }
            }
        }
        return limitOfReturnedData;
    }

 /**
  * Sets the include-missing bit only when missing values are requested and the count-distinct
  * exception does not apply. That exception is ignoreMissingInCountDistinct together with a
  * positive count-distinct temp-table cardinality limit. The bit is only ever ORed in, never
  * cleared, and the query limits must be non-null when missing values are requested.
  */
 public static final void modifyFlagsForMissing(LASRActionOptions lasrOptions, QueryProperties queryProperties) {
     if ((queryProperties != null) && (lasrOptions != null)) {
         if(queryProperties.includeMissingValues()) {
             if(queryProperties.getQueryLimits().getIgnoreMissingInCountDistinct() &&
                 queryProperties.getQueryLimits().getCardinalityLimitForGroupByCountDistinctTempTable() > 0) {
                     // missing values are left out of the results
                 } else {
                     int flags = lasrOptions.getFlags();
                     flags = flags | 0x80; // include missing values
                     lasrOptions.setFlags(flags);
                 }
             }
         }
}

 /**
  * ORing bit 0 is idempotent, so calling this more than once on the same options is harmless.
  */
 public static final void modifyOptionsForNoNiceBin(LASRActionOptions lasrOptions) {
     int flags2 =  lasrOptions.getFlags2();
     flags2 = flags2 | (1); // used to force edges to be what computed in prepareData
     lasrOptions.setFlags2(flags2);
 }
 /**
  * Bit 16 is also part of getDefaultTempTableFlags2, so temp-table options already carry it.
  */
 public static final void modifyOptionsForSorting(LASRActionOptions lasrOptions) {
     int flags2 =  lasrOptions.getFlags2();
     flags2 = flags2 | (1 << 16);
     lasrOptions.setFlags2(flags2);  // do full hash table sort
 }
 
 /**
  * Sets the same bit 15 that cardinality checking and the heat map builder set, here without a
  * limit in iparm0.
  */
 public static final void modifyOptionsForGroupByLimit(LASRActionOptions lasrOptions) {
     int flags2 = lasrOptions.getFlags2();
     flags2 = flags2 | (1 << 15);
     lasrOptions.setFlags2(flags2);
 }
 
 /**
  * Starts from the category cardinality limit and the query's own check setting. Severe truncation
  * or blocking on estimated size forces the check on and caps the limit at getLimitOfReturnedData.
  * Example: a category limit of 100000 and a returned-data limit of 5000 give 5000.
  */
 public static final void modifyOptionsForCardinalityChecking(QueryProperties queryProperties, LASRActionOptions actionOptions) {
     if (queryProperties != null && queryProperties.getQueryLimits() != null) {
         long limitOfCardinalityCheck = queryProperties.getQueryLimits().getCategoryCardinalityServerLimit();
         boolean checkCardinalityWithinQuery =  queryProperties.getQueryLimits().getCheckCardinalityWithinQuery();
         if (queryProperties.getTruncationIsSevereError() || queryProperties.getQueryLimits().getBlockQueriesOnEstimatedSize()) {
             checkCardinalityWithinQuery = true; // block on the smaller of category limit or query return limit
             long limitOfReturnedData = getLimitOfReturnedData(queryProperties);
             if (limitOfCardinalityCheck >  limitOfReturnedData) {
                 limitOfCardinalityCheck = limitOfReturnedData;  // set to returned data row count
             }
         }
         // cardinality checking is skipped when max rows truncates the result
         if (checkCardinalityWithinQuery && (!MaxRowHelper.isMaxRowsDefinition(queryProperties)  || MaxRowHelper.isMaxRowsThisBehavior(queryProperties, MaxRowBehaviorEnum.nothing)  || 
                     MaxRowHelper.isMaxRowsThisBehavior(queryProperties, MaxRowBehaviorEnum.noData) || limitOfCardinalityCheck < MaxRowHelper.maxRowCountDefined(queryProperties))
                     ) {
             // Reached only with checking on and either no max-rows definition, a nothing or
             // noData max-rows behavior, or a limit below the max row count. Example: a limit of
             // 5000 against max rows of 10000 applies the check. The long limit is narrowed to int
             // here.
             actionOptions.setIparm0((int) limitOfCardinalityCheck); // limits cardinality on the lasr server
             int flags2 = actionOptions.getFlags2();
             flags2 = flags2 | (1 << 15);
             actionOptions.setFlags2(flags2);
         }
     }
 }


    /**
     * Runs a summary on the main table without reading back a truncation count. It differs from
     * fetchSummarizedLasrDataFromOptions in that only a LasrDataSource is accepted and no
     * truncation warning is raised. Cardinality and sorting flags are ORed into the given options
     * just before the call, so the caller's options change. The options must have non-null
     * varNames.
     */
    public static LASRVarInfo[] createSummarizedTempTableFromOptions(LASRSummaryOptions lasrSummaryOptions, 
            List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, Filter filter,
            BaseQueryRunner baseQueryRunner,
            QueryProperties queryProperties,
            LasrSortInformation lasrSortInformation){
        LASRVarInfo[] result = null;
        boolean blockExecution = false;
        boolean logTimes = false;
        
        if (baseQueryRunner != null) {
            logTimes = baseQueryRunner.isDebugLoggingEnabled();
            
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSource) {
                LasrActionRunner lasrClient = ((LasrDataSource) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());

                if (queryDataElementList != null) {
                   String tableName = ((LasrDataSource) dataProvider).getTableName();

                    // With data elements but no measure variables, a severe error is added and the
                    // following check then skips the server call.
                    if (lasrSummaryOptions.getVarNames().length == 0 && queryDataElementList.size() > 0) {
                        DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, 
                             new Exception("Query has no valid entries"));
                        baseQueryRunner.addError(error);
                    }
                    if (blockExecution) {
                        DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Query result too large not executing"));
                        baseQueryRunner.addError(error);
                    } else if (tableName != null && tableName.length() > 0 && lasrSummaryOptions.getVarNames().length > 0 ) {
                        try {
                            long timeOfStart =  baseQueryRunner.getTimeIfDebugLogging();
                      
                            modifyOptionsForCardinalityChecking(queryProperties, lasrSummaryOptions);
                            modifyOptionsForSorting(lasrSummaryOptions);

                            result = lasrClient.getSummary(queryProperties, tableName, lasrSummaryOptions);
                            long timeOfEnd = baseQueryRunner.getTimeIfDebugLogging();
                            if (logTimes) {
                                long elapsedTime = (timeOfEnd - timeOfStart);
                                baseQueryRunner.logTimeElapsed( "main query getSummary on" + tableName + lasrSummaryOptions.toString() +  " took:", elapsedTime);
                            }
                        } catch (LASRException e) {
                            // A server error is first offered to the truncated-to-nothing
                            // conversion; only when that gives null does it become a generic
                            // severe query failure.
                            DataError error = LasrUtil.createDataTruncatedToNothingErrorFromException(e, ErrorType.queryFailed);
                            if (error == null) {
                                error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            }
                            baseQueryRunner.addError(error);
                        } catch (IOException e) {
                            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            baseQueryRunner.addError(error);
                        }
            }
        }
            }
        }
        return result;
    }

    
    /**
     * Runs a cluster action on the table of the data source passed in, not the one in the query
     * properties. Errors go to the query's error handler, which this method does not null-check.
     * It returns null for a non-LASR source or on failure.
     */
    public static final LASRClusterInfo [] fetchClusterFromOptions(QueryProperties queryProperties, LASRClusterOptions clusterOptions, DataSourceInterface dataSource) {
        LASRClusterInfo [] lasrClusterInfo = null;
        
        if (dataSource instanceof LasrDataSourceInterface && queryProperties != null) {
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
            LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
            String tableName = lasrDataSource.getTableName();
                
            try {
                lasrClusterInfo = lasrClient.getCluster(queryProperties, tableName, clusterOptions);
            } catch (LASRException e) {
                DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(error);
            } catch (IOException e) {
                DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(error);
            }
       }
        return lasrClusterInfo;
    }

    
    /**
     * Runs the p-spline action on the query's own data source and table using the normal socket
     * timeout. Nothing is sent unless the source is a LASR source and an error handler exists.
     * Failures become severe queryFailed errors and the result is null.
     */
    public static final LASRPSplineInfo[] fetchpSplineFromOptions(QueryProperties queryProperties, LASRPSplineOptions pSplineOptions) {
        LASRPSplineInfo [] lasrPSplineInfo = null; 
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
           
            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrPSplineInfo = lasrClient.getPSpline(queryProperties, tableName, pSplineOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrPSplineInfo;
    }

    
    /**
     * Same call pattern as the p-spline fetch, for regression and correlation options built by
     * createRegCorrOptions or createCorrelationOptions.
     */
    public static final  LASRRegCorrInfo[] fetchRegCorFromOptions(QueryProperties queryProperties, LASRRegCorrOptions lasrRegCorrOptions) {
        LASRRegCorrInfo [] lasrRegCorrInfoArray = null; 
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
           
            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrRegCorrInfoArray = lasrClient.getRegCorr(queryProperties, tableName, lasrRegCorrOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrRegCorrInfoArray;
    }

    
    /**
     * Same call pattern for scatter plot options, which is also how heat map options built by
     * createHeatMapOptions are run.
     */
    public static final  LASRScatterPlotInfo[] fetchScatterPlotFromOptions(QueryProperties queryProperties, LASRScatterPlotOptions lasrScatterPlotOptions) {
        LASRScatterPlotInfo [] lasrScatterPlotInfoArray = null; 
      
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
           
            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrScatterPlotInfoArray = lasrClient.getScatterPlot(queryProperties, tableName, lasrScatterPlotOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrScatterPlotInfoArray;
    }

    /**
     * Same call pattern for histogram options; any min/max query for filterPanel bins has already
     * run while the options were built.
     */
    public static LASRHistoGramInfo [] fetchHistogramFromOptions(QueryProperties queryProperties, LASRHistoGramOptions lasrHistogramOptions) {
        LASRHistoGramInfo [] lasrHistogramInfoArray = null; 
        
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
           
            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrHistogramInfoArray = lasrClient.getHistoGram(queryProperties, tableName, lasrHistogramOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrHistogramInfoArray;
    }
   
    /**
     * Same call pattern for box plot options; it returns null for a non-LASR source, a missing
     * error handler or a failed call.
     */
    public static LASRBoxPlotInfo [] fetchBoxPlotDataFromOptions( QueryProperties queryProperties, LASRBoxPlotOptions lasrBoxPlotOptions) {
        LASRBoxPlotInfo [] lasrBoxPlotInfoArray  = null;
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
           
            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrBoxPlotInfoArray = lasrClient.getBoxPlot(queryProperties, tableName, lasrBoxPlotOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrBoxPlotInfoArray;
    }

    /**
     * Runs the aggregate action on the provider's table after ORing cardinality and sorting flags
     * into the given options. Unlike the summary fetch, it has no empty-variable check and no
     * truncation warning. The call is skipped when the table name is empty.
     */
    public static final LASRAggregateInfo[] fetchAggregateLasrDataFromOptions(LASRAggregateOptions lasrAggregateOptions,
            List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList,
            Filter filter,
            BaseQueryRunner baseQueryRunner,
            QueryProperties queryProperties,
            LasrSortInformation lasrSortInformation) {
        LASRAggregateInfo[] result = null;
        boolean logTimes = false;
        if (baseQueryRunner != null) {
            logTimes = baseQueryRunner.isDebugLoggingEnabled();
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSourceInterface) {
                LasrActionRunner lasrClient = ((LasrDataSourceInterface) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());


                if (queryDataElementList != null) {
                    String tableName = ((LasrDataSourceInterface) dataProvider).getTableName();
                    
                    if (tableName != null && tableName.length() > 0) {
                        try {
                            long timeOfStart =  baseQueryRunner.getTimeIfDebugLogging();
                            modifyOptionsForCardinalityChecking(queryProperties, lasrAggregateOptions);
                            modifyOptionsForSorting(lasrAggregateOptions);
                            result = lasrClient.aggregate(queryProperties, tableName, lasrAggregateOptions);
                            long timeOfEnd = baseQueryRunner.getTimeIfDebugLogging();
                            if (logTimes) {
                                long elapsedTime = (timeOfEnd - timeOfStart);
                                baseQueryRunner.logTimeElapsed("main query aggregate on" + tableName  + lasrAggregateOptions.toString() + " took:", elapsedTime);
                            }
                        } catch (LASRException e) {
                            DataError error = LasrUtil.createDataTruncatedToNothingErrorFromException(e, ErrorType.queryFailed);
                            if (error == null) {
                                error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            }
                            baseQueryRunner.addError(error);
                        } catch (IOException e) {
                            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            baseQueryRunner.addError(error);
                        }
                    }
                }
            }
        }
        return result;
            }
    
    
    /**
     * Runs the summary action, then checks for truncation by comparing the entries returned with
     * the server's actual response count. Like the temp-table variant, it mutates the given
     * options with cardinality and sorting flags first. An empty variable list with non-empty
     * elements adds a severe error and skips the call.
     */
    public static final LASRVarInfo[] fetchSummarizedLasrDataFromOptions(LASRSummaryOptions lasrSummaryOptions, 
                                                List<QueryDataElement> queryDataElementList, 
                                                List<NamedColumnInterface> referencedColumnList, Filter filter,
                                                BaseQueryRunner baseQueryRunner,
                                                QueryProperties queryProperties,
                                                LasrSortInformation lasrSortInformation) {
        LASRVarInfo[] result = null;
        boolean blockExecution = false;
        boolean logTimes = false;
        
        if (baseQueryRunner != null) {
            logTimes = baseQueryRunner.isDebugLoggingEnabled();
            
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSourceInterface) {
                LasrActionRunner lasrClient = ((LasrDataSourceInterface) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
                int numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(queryDataElementList);

                if (queryDataElementList != null) {
                   String tableName = ((LasrDataSourceInterface) dataProvider).getTableName();

                    if (lasrSummaryOptions.getVarNames().length == 0 && queryDataElementList.size() > 0) {
                        DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, 
                             new Exception("Query has no valid entries"));
                        baseQueryRunner.addError(error);
                    }
                    if (blockExecution) {
                        DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Query result too large not executing"));
                        baseQueryRunner.addError(error);
                    } else if (tableName != null && tableName.length() > 0 && lasrSummaryOptions.getVarNames().length > 0 ) {
                        try {
                            long timeOfStart =  baseQueryRunner.getTimeIfDebugLogging();
                      
                            modifyOptionsForCardinalityChecking(queryProperties, lasrSummaryOptions);
                            modifyOptionsForSorting(lasrSummaryOptions);

                            result = lasrClient.getSummary(queryProperties, tableName, lasrSummaryOptions);
                            if (result != null && numberOfMeasuresInQuery > 0) {
                                // Integer division gives whole rows. Example: 3 measures and 300
                                // entries give 100 rows; an actual response count of 450 exceeds
                                // 300, so a truncation error reports 100 of 450. Truncation is
                                // severe only when the query treats truncation as a severe error.
                                long rowCount = result.length / numberOfMeasuresInQuery;
                                if ((rowCount * numberOfMeasuresInQuery) < lasrSummaryOptions.getActualResponseCount()) {
                                        // we are truncating results
                                        ErrorLevel errorLevel = ErrorLevel.Warn;
                                        if (queryProperties.getTruncationIsSevereError()) {
                                            errorLevel = ErrorLevel.Severe;
                                            }
                                        String message = "Query result too large and truncated actual returned result size:" + rowCount + " of " + lasrSummaryOptions.getActualResponseCount();
                                        DataError error = new DataError(errorLevel, ErrorType.dataTruncated, new Exception(message));
                                        baseQueryRunner.addError(error);
                                    }
                            }
                            long timeOfEnd = baseQueryRunner.getTimeIfDebugLogging();
                            if (logTimes) {
                                long elapsedTime = (timeOfEnd - timeOfStart);
                                baseQueryRunner.logTimeElapsed( "main query getSummary on" + tableName + lasrSummaryOptions.toString() +  " took:", elapsedTime);
                            }
                        } catch (LASRException e) {
                            DataError error = LasrUtil.createDataTruncatedToNothingErrorFromException(e, ErrorType.queryFailed);
                            if (error == null) {
                                error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            }
                            baseQueryRunner.addError(error);
                        } catch (IOException e) {
                            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                            baseQueryRunner.addError(error);
                        }
            }
        }
            }
        }
        return result;
    }
    
    /**
     * Walks transferred elements, each occupying as many visible columns as
     * getColumnCountForDataElement reports, and returns the owner of the given column. Example: A
     * (1 column), hidden B, C (2), D (1) map columns 0 to A, 1 and 2 to C, and 3 to D. Column 4
     * gives null.
     */
    public static QueryDataElement getQueryDataElementForTransferWithIndex(int columIndex, List<QueryDataElement> queryDataElementList, boolean decomposeAggregationsWhenPossible ) {
        int countingIndex = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement lasrSummaryQueryDataElement : queryDataElementList) {
                if (!lasrSummaryQueryDataElement.isNotForTransfer()) {
                    int columnCountForDataItem = QueryRunnerHelper.getColumnCountForDataElement(lasrSummaryQueryDataElement, decomposeAggregationsWhenPossible);
                    for (int dataItemColumnIndex = 0; dataItemColumnIndex < columnCountForDataItem; dataItemColumnIndex++) {
                        if (countingIndex == columIndex) {
                            return lasrSummaryQueryDataElement;
                        }
                        countingIndex ++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Converts a visible column index into an index that also counts each hidden element as one
     * column. Example: A (1 column), hidden B, C (2) map visible 1 to 2, since A takes 0 and B
     * takes 1. An index past the end returns 0.
     */
    public static int getHiddenAndVisibleColumnIndexFromVisibleColumnIndex(int visibleColumnIndex, List<QueryDataElement> queryDataElementList, boolean decomposeAggregationsWhenPossible ) {
        int visibleCountingIndex = 0;
        int hiddenAndVisibleColumnIndex = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement lasrSummaryQueryDataElement : queryDataElementList) {
                if (!lasrSummaryQueryDataElement.isNotForTransfer()) {
                    int columnCountForDataItem = QueryRunnerHelper.getColumnCountForDataElement(lasrSummaryQueryDataElement, decomposeAggregationsWhenPossible);
                    for (int dataItemColumnIndex = 0; dataItemColumnIndex < columnCountForDataItem; dataItemColumnIndex++) {
                        if (visibleCountingIndex == visibleColumnIndex) {
                            return hiddenAndVisibleColumnIndex;
                        }
                        visibleCountingIndex ++;
                        hiddenAndVisibleColumnIndex++;
                    }
                } else {

                    // A hidden element takes exactly one slot in the combined numbering, whatever
                    // its column count would have been.
                    hiddenAndVisibleColumnIndex++;
                }
            }
        }
        return 0;
    } 

    /**
     * Transferred elements add their column count and hidden elements add one each. Example: A
     * (1), hidden B, C (2) give 4, which is the range the combined index helpers use.
     */
    public static int getHiddenAndVisibleColumnCount(List<QueryDataElement> queryDataElementList, boolean decomposeAggregationsWhenPossible ) {
        int count = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement lasrSummaryQueryDataElement : queryDataElementList) {
                if (!lasrSummaryQueryDataElement.isNotForTransfer()) {
                    int columnCountForDataItem = QueryRunnerHelper.getColumnCountForDataElement(lasrSummaryQueryDataElement, decomposeAggregationsWhenPossible);
                    count += columnCountForDataItem;
                } else {

                    count += 1;
                }
            }
        }
        return count;
    } 

    /**
     * Inverse of the combined numbering: returns the list position owning the combined column.
     * Example: A (1), hidden B, C (2) map combined 3 to position 2, the second column of C. An
     * index past the end returns the list size.
     */
    public static int getQueryDataElementIndexFromHiddenAndVisibleColumnIndex(int hiddenAndVisibleColumnIndex,  List<QueryDataElement> queryDataElementList, boolean decomposeAggregationsWhenPossible ) {
        int queryDataElementIndex = 0;
        int hiddenAndVisibleCountIndex = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement lasrSummaryQueryDataElement : queryDataElementList) {
                if (!lasrSummaryQueryDataElement.isNotForTransfer()) {
                    int columnCountForDataItem = QueryRunnerHelper.getColumnCountForDataElement(lasrSummaryQueryDataElement, decomposeAggregationsWhenPossible);
                    for (int dataItemColumnIndex = 0; dataItemColumnIndex < columnCountForDataItem; dataItemColumnIndex++) {
                        if (hiddenAndVisibleColumnIndex == hiddenAndVisibleCountIndex) {
                            return queryDataElementIndex;
                        }
                        hiddenAndVisibleCountIndex ++;
                    }
                } else {
                    if (hiddenAndVisibleColumnIndex == hiddenAndVisibleCountIndex) {
                        return queryDataElementIndex;
                    }
                    hiddenAndVisibleCountIndex ++;
                }
                queryDataElementIndex++;
            }
        }
        return queryDataElementIndex;
    }
    
    /**
     * Sums output columns with multiple columns allowed, so each transferred quantitative average
     * counts twice and every other transferred element once.
     */
    public static int numberOfOutputColumnsWithMultiColumnNumerics(List<QueryDataElement> queryDataElementList) {
        int result = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement lasrSummaryQueryDataElement : queryDataElementList) {
                result += getOutputColumnCount(lasrSummaryQueryDataElement, true);
            }
        }
        return result;
    }

    /**
     * Sums the output columns of every element before dataItemIndex. Example: with multiple
     * columns on, an average measure (2) and a category (1) put the third element's first column
     * at 3. The list must be non-null.
     */
    public static int getStartingOutputColumnForQueryDataElement(int dataItemIndex, List<QueryDataElement> queryDataElementList, boolean outputMutipleColumns ) {
        int result = 0;
        for (int itemIndex = 0; itemIndex < dataItemIndex; itemIndex++) {
            if (queryDataElementList.size() >= dataItemIndex) {
                QueryDataElement queryDataElement = queryDataElementList.get(itemIndex);
                result += getOutputColumnCount(queryDataElement, outputMutipleColumns);
            }
        }
        return result; 
    }
    
    /**
     * Returns 0 for a null list or an out-of-range index; otherwise the element's output column
     * count with multiple columns allowed.
     */
    public static int getOutputColumnCountForDataItem(int dataItemIndex, List<QueryDataElement> queryDataElementList, boolean outputMutipleColumns) {
        int result = 0;
        if (queryDataElementList != null && queryDataElementList.size() > dataItemIndex) {
            QueryDataElement queryDataElement = queryDataElementList.get(dataItemIndex);
            return getOutputColumnCount(queryDataElement, true);
        }
        return result; 
    }

    /**
     * Hidden or null elements give 0 and others give 1. A quantitative element whose aggregation,
     * not its execution aggregation, is average gives 2 when multiple columns are requested.
     */
    public static int getOutputColumnCount(QueryDataElement queryDataElement, boolean outputMutipleColumns) {
        int result = 0;
        if (queryDataElement != null && !queryDataElement.isNotForTransfer()) {
            result++;
            if (queryDataElement.isUsageQuantitative() && outputMutipleColumns && "average".equals(queryDataElement.getAggregation())) {
                    result++;
            }
        }
        return result;
    }
   
    // counts the categorical data elements
    public static int countOfCategories(List<QueryDataElement> queryDataElementList) {
        int count = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                if (queryDataElement.isUsageCategorical()) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Compares the given name with each element's business item name ignoring case; a null name or
     * list gives false.
     */
    public static boolean isRelationalDataItemAlreadyInList(String extraDataItem, List<QueryDataElement> queryDataElementList) {
        boolean result = false;
        if (extraDataItem != null && queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                String businessItemName = queryDataElement.getBusinessItemName(); 
                if (extraDataItem.equalsIgnoreCase(businessItemName)) {
                    return true;
                }
            }
        }
        return result;
    }
    
    /**
     * Any element with a measure column is gathered, except when the measure needs no
     * post-aggregate result and the measure column itself, not the element, is marked not for
     * transfer.
     */
    public static boolean shouldMeasureResultBeGathered(QueryDataElement queryDataElement) {
        boolean result = false;
        if (queryDataElement != null) {
            MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
            if (measureColumn != null) {
                result = true;
                if (!measureColumn.needPostAggregateResult()) {
                    if (measureColumn.isNotForTransfer()) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Sizes the array by the transferred element count and fills it from the first that many list
     * positions. With a null list or locale every entry stays null.
     */
    public static SASFormat[] constructColumnFormats(List<QueryDataElement> queryDataElementList, Locale locale) {
        int outputColumnCount = outputColumnCount(queryDataElementList);
        SASFormat[] columnFormats = new SASFormat[outputColumnCount];
        if (queryDataElementList != null && locale != null) {
            for (int columnIndex = 0; columnIndex < outputColumnCount; columnIndex++) {
                // Formats are picked by list position, so a hidden element among the first
                // positions takes a format slot meant for a later transferred element.
                QueryDataElement queryDataElement = queryDataElementList.get(columnIndex);
                String SASFormatString = getClientFormatStringForQueryDataElement(queryDataElement, locale);
                columnFormats[columnIndex] = SASFormat.getInstance(SASFormatString, locale);
            }
        }
        return columnFormats;
    }

    /**
     * For each category query index from 0 to the transferred category count minus 1, records the
     * list position of the categorical element carrying that index.
     */
    public static int[] constructQueryDataItemIndexFromCategoryIndex(List<QueryDataElement> queryDataElementList) {
        int numberOfOutputCategories = outputCategoryCount(queryDataElementList);
        int[] columnIndexFromCategoryIndex = new int[numberOfOutputCategories];
        if (queryDataElementList != null) {
            for (int categoryIndex = 0; categoryIndex < numberOfOutputCategories; categoryIndex++) {
                columnIndexFromCategoryIndex[categoryIndex] = calculateQueryDataItemIndexFromCategoryIndex( queryDataElementList, categoryIndex); 
            }
        }
        return columnIndexFromCategoryIndex;
    }
 
    /**
     * Returns the position of the categorical element whose query index equals categoryIndex.
     * Positions count every element, including measures and hidden ones. When nothing matches the
     * result is 0, the same as a match at the first position.
     */
    private static int calculateQueryDataItemIndexFromCategoryIndex(List<QueryDataElement> queryDataElementList, int categoryIndex) {
        int result = 0;
        int queryDataIndex = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                if (queryDataElement.isUsageCategorical()) {
                    if (queryDataElement.getQueryIndex() == categoryIndex) {
                        return queryDataIndex;
                    }
                } 
               queryDataIndex++;
            }
         }
        return result;
    }
    
    
    /**
     * Builds one aggregation per result column; when decomposing, an average fills two slots, Sum
     * then N, instead of one. The array is sized by getColumnCountForDataElement, so that count
     * must match this two-or-one rule or the fill goes out of bounds.
     */
    public static LasrAggregation [] constructLasrQueryDataItemAggregations(List<QueryDataElement> queryDataElementList, boolean decomposeAggregationsWhenPossible, DataErrorHandlerInterface dataErrorHandler) {
        int columnCount = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                columnCount  += QueryRunnerHelper.getColumnCountForDataElement(queryDataElement, decomposeAggregationsWhenPossible);
            }
        }    
        LasrAggregation[] lasrColumnAggregations = new LasrAggregation[columnCount];
        int columnIndex = 0; 
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                boolean builtColumns = false;
                // Uses the element's aggregation to detect averages, while other elements are
                // converted from their execution aggregation.
                if (decomposeAggregationsWhenPossible && EqualsUtil.areEquals(queryDataElement.getAggregation(), "average")) {
                    lasrColumnAggregations[columnIndex] = LasrAggregation.Sum;
                    columnIndex++;
                    lasrColumnAggregations[columnIndex] = LasrAggregation.N;
                    columnIndex++;
                    builtColumns = true;
                } 
                if (!builtColumns) {
                    lasrColumnAggregations[columnIndex] = LasrAggregation.getLasrAggregationForBIRDAggregationString(queryDataElement.getExecutionAggregation(), dataErrorHandler);
                    columnIndex++;
                }
        }
        }
        return lasrColumnAggregations;
        
    }
    
    /**
     * Counts transferred elements of any usage; this count sizes the format array built by
     * constructColumnFormats.
     */
    public static int outputColumnCount(List<QueryDataElement> queryDataElementList) {
        int result = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                if (!queryDataElement.isNotForTransfer()) {
                    result++;
                }
            }
        }
        return result;
    }
    
    /**
     * Translates the client's Flex format string into a format string for the given locale. The
     * fallback string is returned when the element or the locale is null.
     */
    private static String getClientFormatStringForQueryDataElement(QueryDataElement queryDataElement, Locale locale) {
        if (queryDataElement != null && locale != null) {
            String flexFormatString = queryDataElement.getFormatToBeAppliedByClient();
            return SASandFlexFormatMapping.getSASFormatForFlexFormat(flexFormatString, locale);
        }
        return "$BEST.";
    }
    
    /**
     * For each unique measure index, collects the list positions of quantitative elements carrying
     * that query index. Several elements can share one index, so rows can hold more than one
     * position.
     */
    public static int[][] constructQueryDataItemIndexSetFromUniqueMeasureIndex(List<QueryDataElement> queryDataElementList) {
        int numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(queryDataElementList);
        int[][] result = new int[numberOfMeasuresInQuery][];
        if (queryDataElementList != null) {
            for (int queryMeasureIndex = 0; queryMeasureIndex < numberOfMeasuresInQuery; queryMeasureIndex++) {
                result[queryMeasureIndex] = queryDataItemIndexSetFromUniqueMeasureIndex(queryDataElementList, queryMeasureIndex);      
            }
         }
        return result;
    }
    
   /**
    * Positions count every element, categories and hidden ones included, so they index straight
    * into the element list.
    */
   public static int[] queryDataItemIndexSetFromUniqueMeasureIndex(List<QueryDataElement> queryDataElementList, int measureIndex) {
    List<Integer> matchingMeasureIndexesList = new ArrayList<>();

    if (queryDataElementList != null) {
        int queryDataIndex = 0;
        for (QueryDataElement queryDataElement : queryDataElementList) {
            if (queryDataElement.isUsageQuantitative()) {
                if (queryDataElement.getQueryIndex() == measureIndex) {
                    matchingMeasureIndexesList.add(queryDataIndex);
                }
            } 
           queryDataIndex++;
        }
     }
    int[] matchingMeasureIndexesArray = new int[matchingMeasureIndexesList.size()];

    int arrayIndex = 0;
    for (Integer integer : matchingMeasureIndexesList) {
        matchingMeasureIndexesArray[arrayIndex] = integer;
        arrayIndex++;
    }
    return matchingMeasureIndexesArray;
}
   /**
    * Returns the same positions as the method above; the outputMultipleColumns argument does not
    * change the result.
    */
   public static int[] columnIndexSetFromUniqueMeasureIndex(List<QueryDataElement> queryDataElementList, int measureIndex, boolean outputMultipleColumns) {
       List<Integer> matchingMeasureIndexesList = new ArrayList<>();

       if (queryDataElementList != null) {
           int queryDataIndex = 0;
           for (QueryDataElement queryDataElement : queryDataElementList) {
               if (queryDataElement.isUsageQuantitative()) {
                   if (queryDataElement.getQueryIndex() == measureIndex) {
                       matchingMeasureIndexesList.add(queryDataIndex);
                   }
               } 
              queryDataIndex++;
           }
        }
       int[] matchingMeasureIndexesArray = new int[matchingMeasureIndexesList.size()];

       int arrayIndex = 0;
       for (Integer integer : matchingMeasureIndexesList) {
           matchingMeasureIndexesArray[arrayIndex] = integer;
           arrayIndex++;
       }
       return matchingMeasureIndexesArray;
   }
   
   /**
    * Counts transferred quantitative elements, one each, even for averages that may occupy two
    * output columns.
    */
   public static int outputMeasureCount(List<QueryDataElement> queryDataElementList) {
        int result = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                if (!queryDataElement.isNotForTransfer() && queryDataElement.isUsageQuantitative()) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Counts transferred categorical elements; this count sizes the array built by
     * constructQueryDataItemIndexFromCategoryIndex.
     */
    public static int outputCategoryCount(List<QueryDataElement> queryDataElementList) {
        int result = 0;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                if (!queryDataElement.isNotForTransfer() && queryDataElement.isUsageCategorical() ) {
                    result++;
                }
            }
         }
        return result;
    }  
    
    /**
     * Picks the statistic matching the aggregation from a summary result. NWithMissing adds N and
     * Nmiss, and any aggregation not listed falls back to the sum. A null info gives null, and the
     * aggregation must be non-null because switching on a null enum throws.
     */
    public static Double  getCorrectAggregationResult(LASRVarInfo lasrVarInfo, LasrAggregation lasrAggregation) {
        Double result = null;
        
        if (lasrVarInfo != null) {
            switch (lasrAggregation) {
                case NWithMissing:
                    result = lasrVarInfo.getN() + lasrVarInfo.getNmiss();
                    break;
                case Css:
                    result = lasrVarInfo.getCss();
                    break;
                case Cv:
                    result = lasrVarInfo.getCv();
                    break;
                case Max:
                    result = lasrVarInfo.getMax();
                    break;
                case Min:
                    result = lasrVarInfo.getMin();
                    break;
                case Mean:
                    result = lasrVarInfo.getMean();
                    break;
                case N:
                    result = lasrVarInfo.getN();
                    break;
                case Nmiss:
                    result = lasrVarInfo.getNmiss();
                    break;
                case Std:
                    result = lasrVarInfo.getStd();
                    break;
                case Stderr:
                    result = lasrVarInfo.getStderr();
                    break;
                case TSTAT:
                    result = lasrVarInfo.getT();
                    break;
                case Uss:
                    result = lasrVarInfo.getUss();
                    break;
                case Var:
                    result = lasrVarInfo.getVar();
                    break;
                default:
                    result = lasrVarInfo.getSum();
                    break;
            }
        }     
        return result;       
    }

    /**
     * Loads the data source components with the fast socket timeout and matches the measure's
     * unbinned column name against each component name. The loop does not stop, so with duplicate
     * names the last match is returned; no match gives null.
     */
    public static LasrDataSourceComponent getLasrDataSourceComponentForMeasure(MeasureColumn measure, QueryProperties queryProperties ) {
        LasrDataSourceComponent lasrDataSourceComponent = null;
        List<LasrDataSourceComponent> dataSourceComponentList = queryProperties.getDataSourceItems(queryProperties.getQueryLimits().getFastSocketTimeout());
        
        if (dataSourceComponentList != null) {
            for (LasrDataSourceComponent dataSourceComponent : dataSourceComponentList) {
                if (EqualsUtil.areEquals(measure.getUnbinnedColumnName(), dataSourceComponent.getName())) {
                    lasrDataSourceComponent = dataSourceComponent;
                    }
                }
            }
        return lasrDataSourceComponent;
        }
    /**
     * Checks every element's execution aggregation, hidden ones included, and returns true if any
     * is average.
     */
    public static boolean doesQueryContainVisibleAverage(List<QueryDataElement> queryDataElementList) {
        boolean result = false;
        if (queryDataElementList != null) {
            for (QueryDataElement queryDataElement : queryDataElementList) {
                String aggregation = queryDataElement.getExecutionAggregation();
                if (aggregation != null && "average".equals(aggregation)) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    // code block to help distinguish between Raw and Distinct Rows
    public static boolean isDetail(RomDataDefinition  romDataDefinition) {
        boolean result = false;
        if (romDataDefinition != null) {
            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if (relationalQueryList != null && relationalQueryList.size() > 0) {
                RomRelationalQuery relationalquery = relationalQueryList.get(0);
                if (relationalquery != null) {
                    result = relationalquery.isDetail();
                }
            }
            List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (multidimensionalQueryList != null && multidimensionalQueryList.size() > 0) {
                RomMultidimensionalQuery multidimensional = multidimensionalQueryList.get(0);
                if (multidimensional != null) {
                    result = multidimensional.isDetail(); 
                }
            }
        }
        
        return result;
    }
    
    /**
     * Drops each named temp table through deleteTempTable using one client built with the normal
     * socket timeout. Nothing happens unless the source is a LasrDataSource, the collection is
     * non-empty and query limits exist.
     */
    public static void deleteTempTables(QueryProperties queryProperties, Collection<String> tempTablesToDeleteList) {
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            if (dataSource instanceof  LasrDataSource && tempTablesToDeleteList != null && tempTablesToDeleteList.size() > 0 && queryLimits != null) {
                LasrDataSource lasrDataSource = (LasrDataSource) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                LASRActionOptions lasrActionOptions = new LASRActionOptions();
                lasrActionOptions.setIparm1(2);
                lasrActionOptions.setMergeLimit(2); // set default lasr merge limit

                for (String tableNameToDrop : tempTablesToDeleteList) {
                    deleteTempTable(queryProperties, tableNameToDrop, lasrClient);
                }
            }
        }
    }

    /**
     * Failures are recorded on a new NonLoggingDataErrorHandler created here, so the query's own
     * error handler never sees them. A failed drop therefore does not stop the other drops. A null
     * table name is skipped, and the client must be non-null otherwise.
     */
    public static void deleteTempTable(QueryProperties queryProperties, String tempTableToDelete, LasrActionRunner lasrClient) {
        LASRActionOptions lasrActionOptions = new LASRActionOptions();
        lasrActionOptions.setIparm1(2);
        lasrActionOptions.setMergeLimit(2); // set default lasr merge limit
        DataErrorHandlerInterface dataErrorHandler = new NonLoggingDataErrorHandler();
        try {
            if (tempTableToDelete != null) {
                lasrClient.removeTable(queryProperties, tempTableToDelete, lasrActionOptions);
            }
       } catch (LASRException e) {
           DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
           dataErrorHandler.addError(error);
       } catch (IOException e) {
           DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
           dataErrorHandler.addError(error);
       }
     }

    /**
     * Builds percentile options for the main table from the gathered measures and categories,
     * following the same steps as createLasrSummaryOptions. That includes formats, computed
     * columns, WHERE clause, missing-value flag, optional sorting and the per-variable response
     * cap. Cardinality and sorting flags are not applied here or in its fetch method.
     */
    public static LASRPercentileOptions createLasrPercentileOptions(List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList, Filter filter,
            BaseQueryRunner baseQueryRunner,
            QueryProperties queryProperties,
            LasrSortInformation lasrSortInformation) {
        LASRPercentileOptions lasrPercentileOptions = new LASRPercentileOptions();
        
        if (baseQueryRunner != null) {
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            DataSourceInterface dataProvider = baseQueryRunner.getDataProvider();
            if (dataProvider instanceof LasrDataSourceInterface && queryDataElementList != null) {
                LasrActionRunner lasrClient = ((LasrDataSourceInterface) dataProvider).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
                if (lasrClient != null) {
                    // build variable name list and aggregation list
                    List<String> groupByNamesList = new ArrayList<>();
                    List<String> groupByFormatNamesList = new ArrayList<>();
                    List<String> measureNamesList = new ArrayList<>();
                    buildMeasureAndGroupByListsModifyingQueryDataElementIndices(queryDataElementList, groupByNamesList, groupByFormatNamesList, measureNamesList, new ArrayList<>(), baseQueryRunner.getDataErrorHandler());
                    
                    String [] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
                    String [] varNames = StringUtil.constructStringArray(measureNamesList);
                    String []  groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

                    if (groupByVarNames != null && groupByVarNames.length > 0) {
                        lasrPercentileOptions.setGroupByVarNames(groupByVarNames);
                    }
                    String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString( queryDataElementList, referencedColumnList);

                    if (computedColumnString != null && computedColumnString.length() > 0) {
                        lasrPercentileOptions.setTempComputedColumnExpression(computedColumnString);
                        lasrPercentileOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));

                    }
                    lasrPercentileOptions.setGroupByFormatNames(groupByFormatNames);
                    lasrPercentileOptions.setVarNames(varNames);
                    
                    ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);
                    String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                                                               filter, lasrColumnSet, baseQueryRunner.getDataErrorHandler());

                    if (Filter.isWhereClauseValid(whereClause)) {
                        lasrPercentileOptions.setWhereClause(whereClause);
        
                    }
                    modifyFlagsForMissing(lasrPercentileOptions, queryProperties);

                    if (lasrSortInformation != null && lasrSortInformation.isSortingOn()) {
                        lasrPercentileOptions.setOrderByVarNames(lasrSortInformation.getOrderByVarName());
                        lasrPercentileOptions.setSortOrder(lasrSortInformation.getSortOrder());
                        lasrPercentileOptions.setOrderByAggregators(lasrSortInformation.getOrderByAggregators());
                    }

                    // Same cap rule as the summary options: 50000 by default, or the positive row
                    // limit times the measure count.
                    int limitOfReturnedData = 50000;
                    if (queryLimits.getSummaryServerRowLimit() > 0) {
                        limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
                        if (varNames.length > 0) {
                            limitOfReturnedData = limitOfReturnedData * varNames.length;
                        }
                    }
                    lasrPercentileOptions.setMaxResponseCount(limitOfReturnedData);
                }
            }
        }
        return lasrPercentileOptions;
    }

    /**
     * Runs the percentile action with the same guard and error handling as the other option-based
     * fetches, returning null on failure or for a non-LASR source.
     */
    public static final LASRPercentileInfo [] fetchPercentileLasrDataFromOptions(QueryProperties queryProperties, LASRPercentileOptions lasrPercentileOptions) {
        LASRPercentileInfo [] lasrPercentileInfoArray = null; 
        if (queryProperties != null) {
            DataSourceInterface dataSource = queryProperties.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            QueryLimits queryLimits = queryProperties.getQueryLimits();

            if (dataSource instanceof LasrDataSourceInterface && dataErrorHandler != null) {
                LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
                LasrActionRunner lasrClient = lasrDataSource.getLasrClient(queryLimits.getSocketTimeout());
                String tableName = lasrDataSource.getTableName();
                
                try {
                    lasrPercentileInfoArray = lasrClient.getPercentiles(queryProperties, tableName, lasrPercentileOptions);
                } catch (LASRException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                } catch (IOException e) {
                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(error);
                }
            }
        }
        return lasrPercentileInfoArray;
    }

    /**
     * Builds the WHERE expression through the overload that also takes the data source component
     * list. That overload collects the columns the filter refers to into a list, and the list is
     * returned together with the expression.
     */
    public static WhereClause getWhereClause(List<QueryDataElement> queryDataElementList, 
            List<NamedColumnInterface> referencedColumnList,  QueryProperties queryProperties, Filter filter) {
        ColumnSet columnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), 
                queryProperties.getHierarchyList(), referencedColumnList);
    
        List<String> filterReferencedColumnList = new ArrayList<>();
        String whereClauseExpression =  ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
                filter, columnSet, queryProperties.getDataSourceComponentList(), filterReferencedColumnList,  queryProperties.getDataErrorHandler());
        WhereClause whereClause = new WhereClause(whereClauseExpression, filterReferencedColumnList);
        return whereClause;
    }
}
