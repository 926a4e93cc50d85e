/*
 * Runs a heat-box query against a LASR data source and turns the box plot statistics it returns
 * for each group into two results: a primary per-measure result and a summary statistics result.
 * runQuery chains four steps with short-circuit &&. It fetches the box plot records into
 * lasrBoxPlotInfoArray, builds customSortMap, and then builds and adds each result; a step
 * returning false skips the steps after it. getBoxPlotOptions builds the request from the
 * HeatBoxDefinition's category, lattice column, lattice row and input variables. getBoxPlotResult
 * reads the records back in that same group and measure order, and wraps each result in a
 * SortHonoringLevelQueryRunner that shares customSortMap.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.boxplot.HeatBoxDefinition;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.maxRows.CardinalityCheckType;
import com.ralnoro.bidata.result.maxRows.MaxRowHelper;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.result.postAggregate.SortHonoringLevelQueryRunner;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LasrHeatBoxQueryRunner extends AbstractInternalMultiResult
{
    /**
     * Built once in the constructor; every later step reads the category, lattice axes, input
     * variables, outlier settings and result definitions from it.
     */
    private HeatBoxDefinition definition = null;
    /**
     * Stays null until runBoxPlotAction stores the fetch result; getBoxPlotResult skips all data
     * filling while it is null.
     */
    private LASRBoxPlotInfo[] lasrBoxPlotInfoArray = null;
    /**
     * Keyed by the identifier as it appears in the sort definition, before any hierarchy-to-column
     * translation; LinkedHashMap keeps the sort definition's order.
     */
    private Map<String,List<SortValue>> customSortMap = new LinkedHashMap<String,List<SortValue>>();
    
    public LasrHeatBoxQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        
        // The inherited field is set to the same properties object before getHeatBoxDefinition
        // reads it, so the definition is built from these properties.
        _queryProperties = queryProperties;
        definition = ProceduralQueryFactory.getHeatBoxDefinition(_queryProperties);
    }
    
    @Override
    public void runQuery()
    {
        // The && chain evaluates left to right, so results are built only after box plot data was
        // fetched and the sort map filled. The summary result is built only after the primary one.
        boolean success = runBoxPlotAction() &&
                          buildCustomSortMap() &&
                          createPrimaryResult() &&
                          createSummaryStatisticsResult();
    }    
    
    /**
     * Returns false when the fetch yields null or the query has been flagged to stop; either case
     * ends the runQuery chain before any result is built.
     */
    private boolean runBoxPlotAction()
    {
        boolean success = true;

        LASRBoxPlotOptions options = getBoxPlotOptions();

        lasrBoxPlotInfoArray = LasrQueryRunnerHelper.fetchBoxPlotDataFromOptions(_queryProperties, options);

        if (lasrBoxPlotInfoArray == null || QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            success = false;
        }

        return success;
    }  
    
    /**
     * Options are filled only for a LasrDataSource with a non-null data element list; otherwise a
     * default LASRBoxPlotOptions comes back with no group-by or variable names set.
     */
    private LASRBoxPlotOptions getBoxPlotOptions()
    {
        LASRBoxPlotOptions options = new LASRBoxPlotOptions();

        DataSourceInterface dataProvider = _queryProperties.getDataSource();

        if (dataProvider instanceof LasrDataSource &&
            _queryDataElementList != null)
        {
            LasrQueryRunnerHelper.modifyFlagsForMissing(options, _queryProperties);

            // Both bits are OR-ed together, giving 0x800 | 0x1000 = 0x1800, and setFlags2 receives
            // that combined value.
            int flags2 = 0x800;
            flags2 |= 0x1000;
            options.setFlags2(flags2);

            String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList, _referencedColumnList);

            // The computed column expression and its names are set together, and only when the
            // expression string is non-empty.
            if (computedColumnString != null && computedColumnString.length() > 0)
            {
                options.setTempComputedColumnExpression(computedColumnString);
                options.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(_queryDataElementList, _referencedColumnList));
            }

            // The ColumnSet lets the where-clause builder resolve the data elements, measures,
            // hierarchies and referenced columns by name.
            ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList,
                                                    _queryProperties.getMeasureList(),
                                                    _queryProperties.getHierarchyList(),
                                                    _referencedColumnList);

            String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(_filter, lasrColumnSet, _queryProperties.getDataErrorHandler());

            // An invalid where clause is left off the options rather than sent, so the request
            // then runs unfiltered.
            if (Filter.isWhereClauseValid(whereClause))
            {
                options.setWhereClause(whereClause);
            }

            // Names and formats are filled in lockstep, so index i of one list pairs with index i
            // of the other. The order category, lattice column, lattice row must match the order
            // in which getBoxPlotResult reads getGroupByNamesAsList back. For example, with a
            // category and a lattice row but no lattice column, the names are [category, row], and
            // the reader takes index 0 then index 1.
            List<String> groupByNamesList = new ArrayList<String>();
            List<String> groupByFormatNamesList = new ArrayList<String>();

            String category = definition.getCategory();

            if (category != null)
            {
                String columnName = getColNameForBirdName(category);
                String format = getSASExecutionFormatForBirdName(category);

                groupByNamesList.add(columnName);
                groupByFormatNamesList.add(format);
            }

            String latticeColumn = definition.getLatticeColumn();

            if (latticeColumn != null)
            {
                String columnName = getColNameForBirdName(latticeColumn);
                String format = getSASExecutionFormatForBirdName(latticeColumn);

                groupByNamesList.add(columnName);
                groupByFormatNamesList.add(format);
            }

            String latticeRow = definition.getLatticeRow();

            if (latticeRow != null)
            {
                String columnName = getColNameForBirdName(latticeRow);
                String format = getSASExecutionFormatForBirdName(latticeRow);

                groupByNamesList.add(columnName);
                groupByFormatNamesList.add(format);
            }

            // Measure names follow input-variable order. getBoxPlotResult treats each run of that
            // many consecutive records as one group, with measure positions in this order.
            List<String> measureNamesList = new ArrayList<String>();

            List<String> inputVariables = definition.getInputVariables();
            ResultDefinition primaryResultDefinition = definition.getPrimaryResultDefinition();

            // When either the input variables or the primary result definition is null, no measure
            // names are added, and varNames is built from an empty list.
            if (inputVariables != null &&
                primaryResultDefinition != null)
            {
                for (String inputVariable : inputVariables)
                {
                    // Input variables may be result-definition names rather than data item ids, so
                    // they are first mapped to the real id and then to the LASR column name.
                    String measureBirdId = getMeasureRealBirdId(primaryResultDefinition, inputVariable);
                    String columnName = getColNameForBirdName(measureBirdId);

                    measureNamesList.add(columnName);
                }
            }

            String[] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
            String[] varNames = StringUtil.constructStringArray(measureNamesList);
            String[] groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);

            options.setGroupByFormatNames(groupByFormatNames);
            options.setGroupByVarNames(groupByVarNames);
            options.setVarNames(varNames);

            // The same getOutlierLimit value sets both the outlier bin count and the outlier
            // limit, and only when outliers are shown.
            if (definition.showOutliers())
            {
                options.setOutlierBins(definition.getOutlierLimit());
                options.setOutlierLimit(definition.getOutlierLimit());
            }

            // The smaller of the group-by cardinality limit and the max-row limit caps how many
            // records the request may return.
            long cardinalityLimit = MaxRowHelper.getSmallerOfCardinalityLimitOnGroupByAndMaxRowNoDataLimit(_queryProperties, CardinalityCheckType.General);
            options.setLimit((int)cardinalityLimit);
        }

        return options;
    }   
    
    /**
     * For each sort identifier on both axes, collects label-based sort values into customSortMap.
     * The returned flag comes from the last fillSortValues call made, or is true when no call is
     * made.
     */
    private boolean buildCustomSortMap()
    {
        boolean success = true;
        
        QuerySortDefinition querySortDefinition = _queryProperties.getSortDefinition();
        List<DataItemSortDefinition> dataItemSortDefinitionList = querySortDefinition.getOrderedIdentifiersToSortOnBothAxis();
        
        for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
        {
            String hierarchyIdentifier = dataItemSortDefinition.getIdentifier();
            // columnIdentifier starts equal to the sort identifier and changes only when it names
            // a hierarchy that has a column at its minimum visible depth.
            String columnIdentifier = hierarchyIdentifier;

            Hierarchy hierarchy = _queryProperties.getHierarchy(hierarchyIdentifier);
            
            if (hierarchy != null)
            {
                // hierarchy identifiers cannot be sorted upon--they have no associated labels--so they should
                // be translated to their corresponding column names...which, in turn, can be used to get labels
                
                CategoryColumn categoryColumn = hierarchy.getColumn(hierarchy.getMinVisibleDepth());
                
                if (categoryColumn != null)
                {
                    columnIdentifier = categoryColumn.getName();
                }
            }
            
            /*
             *  If the identifier relates to...
             *      - A dateTime identifier; or,
             *      - A numeric identifier associated with custom formatted data...
             *
             *  Then its label should be sorted on
             *
             *  Else...
             *
             *  Its unformatted identifier can be used directly for the sort
             */

            String sortOn = com.ralnoro.bidata.util.Rom.RomUtil.getSortOnForIdentifier(columnIdentifier, _queryProperties.getRomDataDefinition());

            // Values are collected only when a sort-on rule exists for the column or it qualifies
            // for an unformatted sort; each identifier gets fresh, empty value lists.
            if (sortOn != null || SortHelper.isSortOnUnformattedIdentifier(columnIdentifier))
            {
                List<SortValue> sortValues = new ArrayList<SortValue>();
                List<Object> existingValues = new ArrayList<Object>();

                success = fillSortValues(columnIdentifier, false, -1, sortValues, existingValues);

                if (success)
                {
                    // The key is the original hierarchy identifier, not the translated column
                    // name, so it matches the identifier in the sort definition.
                    customSortMap.put(hierarchyIdentifier, sortValues);
                }
            }
        }

        return success;
    }

    /**
     * The result is built before the stop check. It is added only when the query is not stopping
     * and the result is non-null; a null result still returns true, so the chain continues.
     */
    private boolean createPrimaryResult()
    {
        boolean success = true;
        
        // Built from the primary result definition with outlier and bin columns filled.
        InternalResultInterface result = getPrimaryResult();

        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            success = false;
        }
        else if (result != null)
        {
            add(_queryProperties, result);
        }            
        
        return success;
    }     
    
    private InternalResultInterface getPrimaryResult()
    {
        InternalResultInterface retval = getBoxPlotResult(false);
        
        return retval;
    }   
    
    /**
     * Same pattern as createPrimaryResult; as the last step in the chain, its flag ends runQuery.
     */
    private boolean createSummaryStatisticsResult()
    {
        boolean success = true;
        
        // Built from the summary statistics definition, without outlier or bin data.
        InternalResultInterface result = getSummaryStatisticsResult();

        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            success = false;
        }
        else if (result != null)
        {
            add(_queryProperties, result);
        }            
        
        return success;
    }     
    
    private InternalResultInterface getSummaryStatisticsResult()
    {
        InternalResultInterface retval = getBoxPlotResult(true);

        return retval;
    }     
    
    /**
     * Returns null when the selected result definition is null. Otherwise it adds the group
     * columns and definition columns, applies measure formats and labels, and fills one set of
     * statistics per fetched record. It then wraps the result for sorting, with summary mode using
     * rebuilt sort identifiers.
     */
    private InternalResultInterface getBoxPlotResult(boolean summarize)
    {
        InternalResultInterface retval = null;
        
        SimpleInternalResult result = null;
        
        ResultDefinition primaryResultDefinition = definition.getPrimaryResultDefinition();
        ResultDefinition summaryResultDefinition = definition.getSummaryStatisticsResultDefinition();
        
        ResultDefinition resultDefinition = summarize ? summaryResultDefinition : primaryResultDefinition;
        
        if (resultDefinition != null)
        {
            result = new SimpleInternalResult(_queryProperties, resultDefinition, false);
            
            String category = definition.getCategory();
            String latticeColumn = definition.getLatticeColumn();
            String latticeRow = definition.getLatticeRow();
            
            // LASR returns group values as strings, so these flags decide which ones are parsed
            // into doubles, through the data error handler, before being stored.
            boolean isNumericCategory = isNumericForBirdName(category);
            boolean isNumericLatticeColumn = isNumericForBirdName(latticeColumn);
            boolean isNumericLatticeRow = isNumericForBirdName(latticeRow);
            
            List<String> inputVariables = definition.getInputVariables();
            // Zero when the definition has no input variables.
            int numMeasures = inputVariables == null ? 0 : inputVariables.size();
            
            // Group columns are added before the definition's own columns so that addData for
            // category and lattice values has a column to target.
            addRealColumn(result, definition, category);
            addRealColumn(result, definition, latticeColumn);
            addRealColumn(result, definition, latticeRow);
            
            // add the data columns specific to the definition itself so that their associated data can be added if available
            result.addResultDefinitionColumns(); 
            
            boolean useGenericMeasureColumnLabels = definition.getUseGenericMeasureColumnLabels();
            
            List<GenericSyntheticItems> syntheticItemsList = resultDefinition.getSyntheticItemsList();
            
            if (syntheticItemsList != null)
            {
                for (GenericSyntheticItems syntheticItems : syntheticItemsList)
                {
                    // Starts from the default format; a null root means these items cover every
                    // measure rather than one.
                    String format = "BEST.";
                    String measureLabel = null;
                    String measureBirdId = syntheticItems.getRoot();
                    
                    // Collects each measure's format and label in sets. For example, measures A
                    // and B that share one format but are labelled differently give a format set
                    // of size 1, so that format is kept. The label set has size 2, so the label
                    // becomes null and the column's existing label is left alone. When a set has
                    // one element, the local variable already holds that value from the last loop
                    // pass.
                    if (measureBirdId == null)
                    {
                        // apply default format and label if all of the measures do not have the same format and label
                        
                        Set<String> measureFormats = new LinkedHashSet<String>();
                        Set<String> measureLabels = new LinkedHashSet<String>();
                        
                        for (String inputVariable : inputVariables)
                        {
                            measureBirdId = getMeasureRealBirdId(primaryResultDefinition, inputVariable);
                            format = getFormatForVisibleOrHiddenBirdName(measureBirdId);
                            measureFormats.add(format);
                            measureLabel = getLabelForBirdName(measureBirdId);
                            measureLabels.add(measureLabel);
                        }
                        
                        if (measureFormats.size() != 1)
                        {
                            format = "BEST.";
                        }
                        
                        if (measureLabels.size() != 1)
                        {
                            measureLabel = null;
                        }
                    }
                    else
                    {
                        format = getFormatForVisibleOrHiddenBirdName(measureBirdId);
                        measureLabel = getLabelForBirdName(measureBirdId);
                    }
                    
                    // Measure labels are copied onto the measureLabel column only for the primary
                    // result, and only when generic labels are off and a label was found.
                    if (!useGenericMeasureColumnLabels && !summarize)
                    {
                        GenericSyntheticColumn genericSyntheticColumn = syntheticItems.getColumn("measureLabel");
                        
                        if (genericSyntheticColumn != null &&
                            measureLabel != null)
                        {
                            genericSyntheticColumn.setLabel(measureLabel);
                        }
                    }
                    
                    // Every statistic and outlier column present in these items gets the same
                    // format; setFormat skips purposes the items do not define. count,
                    // measureLabel and the bin-exists flags are not formatted here.
                    setFormat(syntheticItems, "average", format);
                    setFormat(syntheticItems, "lowerWhisker", format);
                    setFormat(syntheticItems, "max", format);
                    setFormat(syntheticItems, "displayMax", format);
                    setFormat(syntheticItems, "median", format);
                    setFormat(syntheticItems, "min", format);
                    setFormat(syntheticItems, "displayMin", format);
                    setFormat(syntheticItems, "firstQuartile", format);
                    setFormat(syntheticItems, "thirdQuartile", format);
                    setFormat(syntheticItems, "standardDeviation", format);
                    setFormat(syntheticItems, "upperWhisker", format);
                    
                    setFormat(syntheticItems, "lowBinStart", format);
                    setFormat(syntheticItems, "lowBinWidth", format);
                    setFormat(syntheticItems, "lowOutlier0", format);
                    setFormat(syntheticItems, "lowOutlier1", format);
                    setFormat(syntheticItems, "lowOutlier2", format);
                    setFormat(syntheticItems, "lowOutlier3", format);
                    setFormat(syntheticItems, "lowOutlier4", format);
                    setFormat(syntheticItems, "lowOutlier5", format);
                    
                    setFormat(syntheticItems, "highBinStart", format);
                    setFormat(syntheticItems, "highBinWidth", format);
                    setFormat(syntheticItems, "highOutlier0", format);
                    setFormat(syntheticItems, "highOutlier1", format);
                    setFormat(syntheticItems, "highOutlier2", format);
                    setFormat(syntheticItems, "highOutlier3", format);
                    setFormat(syntheticItems, "highOutlier4", format);
                    setFormat(syntheticItems, "highOutlier5", format);
                }
            }
            
            if (lasrBoxPlotInfoArray != null)
            {
                boolean showOutliers = definition.showOutliers();
                // Maps each input-variable position to the position of its synthetic items in the
                // primary definition.
                List<Integer> measureIndexes = getMeasureIndexes();
                
                int index = 0;
                
                for (LASRBoxPlotInfo boxPlotInfo : lasrBoxPlotInfoArray)
                {
                    // Records arrive group by group, with measures cycling inside each group. For
                    // example, with two measures, records 0 to 5 give positions 0,1,0,1,0,1, and
                    // in primary mode group values are written at records 0, 2 and 4.
                    int measureIndex = index % numMeasures;
                    
                    // In summary mode group values are written for every record; in primary mode
                    // they are written only at the first measure of each group.
                    if (summarize ||
                        measureIndex == 0)
                    {
                        int categoryIndex = 0;
                        Object groupValue;
                        
                        List<String> groupByNames = boxPlotInfo.getGroupByNamesAsList();
                        
                        // categoryIndex walks groupByNames in the same category, lattice column,
                        // lattice row order that getBoxPlotOptions used; an absent axis consumes
                        // no slot.
                        if (category != null)
                        {
                            groupValue = groupByNames.get(categoryIndex++);
                            
                            if (isNumericCategory)
                            {
                                groupValue = MathUtil.parseObjectIntoDouble(groupValue, _queryProperties.getDataErrorHandler());
                            }
                            
                            result.addData(category, groupValue);
                        }
                        
                        if (latticeColumn != null)
                        {
                            groupValue = groupByNames.get(categoryIndex++);
                            
                            if (isNumericLatticeColumn)
                            {
                                groupValue = MathUtil.parseObjectIntoDouble(groupValue, _queryProperties.getDataErrorHandler());
                            }
                            
                            result.addData(latticeColumn, groupValue);
                        }
                        
                        if (latticeRow != null)
                        {
                            groupValue = groupByNames.get(categoryIndex++);
                            
                            if (isNumericLatticeRow)
                            {
                                groupValue = MathUtil.parseObjectIntoDouble(groupValue, _queryProperties.getDataErrorHandler());
                            }
                            
                            result.addData(latticeRow, groupValue);
                        }
                        
                        if (summarize)
                        {
                             // measure index needs to be set to 0 because we are only outputting one measure
                            measureIndex = 0;
                        }
                        else
                        {
                            // Converts the input-variable position into the matching
                            // synthetic-items slot of the primary definition.
                            measureIndex = measureIndexes.get(measureIndex);
                        }                                                
                    }
                    else
                    {                           
                        measureIndex = measureIndexes.get(measureIndex);
                    }                    

                    // The label written to the data comes from the record's own LASR name, mapped
                    // back to its display label. It does not come from the label chosen for the
                    // column above.
                    String measureName = boxPlotInfo.getName();
                    String measureBirdName = getBirdNameForColName(measureName);
                    String measureLabel = getColLabelForBirdName(measureBirdName);
                            
                    result.addPurposeData("measureLabel", measureIndex, measureLabel);
                    result.addPurposeData("average", measureIndex, boxPlotInfo.getMean());
                    result.addPurposeData("count", measureIndex, boxPlotInfo.getN());
                    // Whiskers come from LASR when outliers are shown or ignored, and otherwise
                    // fall back to min and max; displayMin and displayMax use whiskers only when
                    // outliers are ignored. For example, with min 1 and whiskerLow 3: showing
                    // outliers gives lowerWhisker 3 and displayMin 1, ignoring gives 3 and 3, and
                    // neither gives 1 and 1.
                    result.addPurposeData("lowerWhisker", measureIndex, definition.showOutliers() || definition.ignoreOutliers() ? boxPlotInfo.getWhiskerLow() : boxPlotInfo.getMin());
                    result.addPurposeData("max", measureIndex, boxPlotInfo.getMax());
                    result.addPurposeData("displayMax", measureIndex, definition.ignoreOutliers() ? boxPlotInfo.getWhiskerHigh() : boxPlotInfo.getMax());
                    result.addPurposeData("median", measureIndex, boxPlotInfo.getQ2());
                    result.addPurposeData("min", measureIndex, boxPlotInfo.getMin());
                    result.addPurposeData("displayMin", measureIndex, definition.ignoreOutliers() ? boxPlotInfo.getWhiskerLow() : boxPlotInfo.getMin());
                    result.addPurposeData("firstQuartile", measureIndex, boxPlotInfo.getQ1());
                    result.addPurposeData("thirdQuartile", measureIndex, boxPlotInfo.getQ3());
                    result.addPurposeData("standardDeviation", measureIndex, boxPlotInfo.getStd());
                    result.addPurposeData("upperWhisker", measureIndex, definition.showOutliers() || definition.ignoreOutliers() ? boxPlotInfo.getWhiskerHigh() : boxPlotInfo.getMax());
                    
                    // Outlier and bin data go only into the primary result.
                    if (!summarize)
                    {
                        double[] lowOutliers = boxPlotInfo.getOutlierLow();
                        boolean lowOutlierExists = lowOutliers != null && lowOutliers.length > 0;

                        // Each side has six fixed outlier slots that default to NaN; returned
                        // outliers are copied into slots 0 onward in order, and unused slots stay
                        // NaN.
                        String[] lowPurposes = new String[] {"lowOutlier0", "lowOutlier1", "lowOutlier2", "lowOutlier3", "lowOutlier4", "lowOutlier5"};
                        double[] lowValues = new double[] {Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN};
                        
                        if (lowOutlierExists)
                        {
                            for (int i = 0, n = lowOutliers.length; i < n; i++)
                            {
                                lowValues[i] = lowOutliers[i];
                            }
                        }
                        
                        double binStartLow = boxPlotInfo.getBinStartLow();
                        double binWidthLow = boxPlotInfo.getBinWidthLow();
                        
                        // The bin counts as existing only when outliers are shown and its start is
                        // non-zero and not NaN, so a start of exactly 0 gives a flag of 0.0. The
                        // flag is stored as 1.0 or 0.0, and start and width are NaN when outliers
                        // are hidden.
                        boolean lowBinExistis = showOutliers && binStartLow != 0 && !Double.isNaN(binStartLow);
                        
                        result.addPurposeData("lowBinExists", measureIndex, lowBinExistis ? 1.0 : 0.0);
                        result.addPurposeData("lowBinStart", measureIndex, showOutliers ? binStartLow : Double.NaN);
                        result.addPurposeData("lowBinWidth", measureIndex, showOutliers ? binWidthLow : Double.NaN);
                        
                        for (int i = 0, n = lowValues.length; i < n; i++)
                        {
                            result.addPurposeData(lowPurposes[i], measureIndex, lowValues[i]);
                        }
                        
                        double[] highOutliers = boxPlotInfo.getOutlierHigh();
                        boolean highOutlierExists = highOutliers != null && highOutliers.length > 0;

                        String[] highPurposes = new String[] {"highOutlier0", "highOutlier1", "highOutlier2", "highOutlier3", "highOutlier4", "highOutlier5"};
                        double[] highValues = new double[] {Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN};
                        
                        if (highOutlierExists)
                        {
                            for (int i = 0, n = highOutliers.length; i < n; i++)
                            {
                                highValues[i] = highOutliers[i];
                            }
                        }
                        
                        double binStartHigh = boxPlotInfo.getBinStartHigh();
                        double binWidthHigh = boxPlotInfo.getBinWidthHigh();

                        // Same rule as the low bin: it needs outliers shown and a start that is
                        // non-zero and not NaN.
                        boolean highBinExistis = showOutliers && binStartHigh != 0 && !Double.isNaN(binStartHigh);
                        
                        result.addPurposeData("highBinExists", measureIndex, highBinExistis ? 1.0 : 0.0);
                        result.addPurposeData("highBinStart", measureIndex, showOutliers ? binStartHigh : Double.NaN);
                        result.addPurposeData("highBinWidth", measureIndex, showOutliers ? binWidthHigh : Double.NaN);
                        
                        for (int i = 0, n = highValues.length; i < n; i++)
                        {
                            result.addPurposeData(highPurposes[i], measureIndex, highValues[i]);
                        }
                    }                    
                    
                    // Counts every record, in both modes, so the modulo above stays aligned with
                    // the measure cycle.
                    index++;
                }
            }
            
            if (summarize)
            {
                // create a new query properties for summary statistics results--it needs one that has a measure
                // sort definition rebuilt against the summary statistics result
                
                QueryProperties sortQueryProperties = new QueryProperties(_queryProperties);
                // Sort identifiers that name primary columns are switched to the matching summary
                // columns before the summary result is wrapped.
                rebuildMeasureSortDefinitionIfApplicable(sortQueryProperties);
                retval = new SortHonoringLevelQueryRunner(result, sortQueryProperties, customSortMap);
            }
            else
            {
                // The primary result sorts with the query's own properties; both results share
                // customSortMap.
                retval = new SortHonoringLevelQueryRunner(result, _queryProperties, customSortMap);
            }
        }
        
        return retval;
    }
    
    /**
     * With a primary result definition, the input variable is the name of a synthetic items group
     * whose root is the data item id; without one, the variable is resolved to its base data item
     * identifier through the ROM data definition.
     */
    private String getMeasureRealBirdId(ResultDefinition primaryResultDefinition, String inputVariable)
    {
        // if a primary result definition is specified, then input variables are part of a micro cube and need to be
        // mapped back to ROM data item ids
        
        String measureBirdId;

        if (primaryResultDefinition != null)
        {
            GenericSyntheticItems measureSyntheticItems = primaryResultDefinition.getSyntheticItemsNamed(inputVariable);
            measureBirdId = measureSyntheticItems.getRoot();
        }
        else
        {
            measureBirdId = com.ralnoro.bidata.util.Rom.RomUtil.getBaseDataItemIdentifier(inputVariable, _queryProperties.getRomDataDefinition());
        }
        
        return measureBirdId;
    }  
    
    /**
     * For each input variable, records the index of the first synthetic items in the primary
     * definition with the same name; without a primary definition each position maps to itself.
     * For example, items [B, A] with inputs [A, B] give [1, 0]. An input with no matching name
     * adds no entry.
     */
    private List<Integer> getMeasureIndexes()
    {
        List<Integer> retval = new ArrayList<Integer>();
        
        ResultDefinition primaryResultDefinition = definition.getPrimaryResultDefinition();
        
        List<GenericSyntheticItems> resultDefinitionSyntheticItemsList = null;
        
        if (primaryResultDefinition != null)
        {
            resultDefinitionSyntheticItemsList = primaryResultDefinition.getSyntheticItemsList();
        }
        
        List<String> inputVariables = definition.getInputVariables();
        
        for (int measureIndex = 0; measureIndex < inputVariables.size(); measureIndex++)
        {
            String inputVariable = inputVariables.get(measureIndex);
            
            if (primaryResultDefinition != null)
            {
                for (int resultDefinitionIndex = 0; resultDefinitionIndex < resultDefinitionSyntheticItemsList.size(); resultDefinitionIndex++)
                {
                    GenericSyntheticItems resultDefinitionSyntheticItems = resultDefinitionSyntheticItemsList.get(resultDefinitionIndex);
                    String resultDefinitionSyntheticItemsName = resultDefinitionSyntheticItems.getName();

                    if (inputVariable.equals(resultDefinitionSyntheticItemsName))
                    {
                        retval.add(resultDefinitionIndex);
                        break;
                    }
                }
            }
            else
            {
                retval.add(measureIndex);
            }
        }
        
        return retval;
    }    
    
    /**
     * A purpose the synthetic items lack is skipped silently.
     */
    private void setFormat(GenericSyntheticItems syntheticItems, String purpose, String format)
    {
        GenericSyntheticColumn genericSyntheticColumn = syntheticItems.getColumn(purpose);
        
        if (genericSyntheticColumn != null)
        {
            genericSyntheticColumn.setFormat(format);
        }
    }
    
    /**
     * Only runs when both result definitions exist. Each sort identifier that names a primary
     * column is replaced by the name of the summary column with the same purpose id; identifiers
     * without a primary column or a summary counterpart are left unchanged.
     */
    private void rebuildMeasureSortDefinitionIfApplicable(QueryProperties sortQueryProperties)
    {
        ResultDefinition primaryResultDefinition = definition.getPrimaryResultDefinition();
        ResultDefinition summaryResultDefinition = definition.getSummaryStatisticsResultDefinition();
        
        if (primaryResultDefinition != null &&
            summaryResultDefinition != null)
        {
            QuerySortDefinition querySortDefinition = sortQueryProperties.getSortDefinition();
            List<DataItemSortDefinition> dataItemSortDefinitionList = querySortDefinition.getOrderedIdentifiersToSortOnBothAxis();

            for(DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
            {
                String identifier = dataItemSortDefinition.getIdentifier();
                GenericSyntheticColumn primaryColumn = primaryResultDefinition.getColumnNamed(identifier);
                
                if (primaryColumn != null)
                {
                    String purpose = primaryColumn.getPurposeId();
                    GenericSyntheticColumn summaryColumn = summaryResultDefinition.getColumn(purpose);
                
                    if (summaryColumn != null)
                    {
                        String newBirdName = summaryColumn.getName();

                        dataItemSortDefinition.setIdentifier(newBirdName);
                    }
                }
            }
        }        
    }
}
