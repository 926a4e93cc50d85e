package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationOrderedListOperand;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The query properties class captures the information for a query: its hierarchies, measures,
 * data steps, calculations and query limits.
 */
public class QueryProperties implements QueryPropertiesInterface {

    /**
     * This is the number of bins used for time series binning when the ROM gives no cardinality,
     * or gives 0.
     */
    private static int DEFAULT_BIN_COUNT = 40;

    private RomDataDefinition _romDataDefinition;
    private DataSteps _dataSteps = new DataSteps();
    private DataSourceInterface _dataSource = null;
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    
    private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
    private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
    
    // Parsed calculations, keyed by expression ROM name
    private Map<String, CalculationOperation> _calculationOperationMap = new HashMap<String, CalculationOperation>();
    
    private boolean _outputHierarchyWithLevelName = false;
    
    /**
     * A null source or a source that is not LASR gives an empty list rather than null.
     */
    public List<LasrDataSourceComponent> getDataSourceItems( int socketTimeout ) {
        if( _dataSource != null && _dataSource instanceof LasrDataSource ) {
            LasrDataSource lasrDataSource = (LasrDataSource)_dataSource;
            return lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler, socketTimeout);
        }
        return new ArrayList<LasrDataSourceComponent>();
    }

    /**
     * Exposes the data error handler.
     */
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }
    
    /**
     *  Convenience method to add a data error.
     */
    public void addError( DataError dataError ) {
        if( _dataErrorHandler != null )
            _dataErrorHandler.addError( dataError );
    }
    
    
    public boolean outputHierarchyWithLevelName() {
        return _outputHierarchyWithLevelName;
    }
    
    /**
     * The data step list is rebuilt from expression strings, so every kept step is parsed again.
     * Null entries and steps that use the operator are dropped. If the operation list is null, the
     * result is an empty DataSteps.
     */
    public void removeDataStepsMatchingOperator( DataStepOperators dataStepOperator ) {
        if( _dataSteps != null ) {
            List<String> dataStepStringList = new ArrayList<String>();
            
            List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
            
            if( dataStepOperationList != null ) {
                for( DataStepOperation dataStepOperation : dataStepOperationList ) {
                    // Keep the data steps that don't use the operator we are trying to remove.
                    if( dataStepOperation != null && ! dataStepOperation.usesOperator( dataStepOperator)) {
                        dataStepStringList.add(dataStepOperation.getExpressionAsString());
                    }
                }
            }
            
            // Rebuild the data step list
            _dataSteps = new DataSteps( dataStepStringList, _dataErrorHandler);
        }
    }
    
  
    /**
     * This appends two data steps after any existing ones. For example, identifier x at level 2
     * produces "collapseAll(${x},2)" followed by "multipleQueriesForCrosstab()".
     */
    public void markHierarchyForAllOtherRollup( String identifier, int level) {
        _dataSteps.addDataStep("collapseAll(${" + identifier + "}," + level + ")", _dataErrorHandler);
        _dataSteps.addDataStep("multipleQueriesForCrosstab()", _dataErrorHandler);
    }

    /**
     *  This property captures the expected brushed column name
     *  for this query.
     */
    private String _brushedColumnName = "_vad_ROW_STATE_COLUMN";
    
    
    /**
     * Whether aggregations are to be decomposed when possible.
     */
    private boolean _partiallyAggregatedData;
    
    public String getBrushedColumnName() {
        return _brushedColumnName;
    }
    
    public void setBrushedColumnName( String brushedColumnName ) {
        _brushedColumnName = brushedColumnName;
    }
    
    public boolean getDecomposeAggregationsWhenPossible() {
        return _partiallyAggregatedData;
    }
    
    public boolean isRelationalQuery( RomDataDefinition romDataDefinition ) {
        if( romDataDefinition != null ) {
            List<RomRelationalQuery> queryList = romDataDefinition.getRelationalQueryList();
            if( queryList != null && queryList.size() > 0 )
                return true;
        }
        return false;
    }
    
    public boolean isMultidimensionalQuery( RomDataDefinition romDataDefinition ) {
        if( romDataDefinition != null ) {
            List<RomMultidimensionalQuery> queryList = romDataDefinition.getMultidimensionalQueryList();
            if( queryList != null && queryList.size() > 0 )
                return true;
        }
        return false;
    }
   
    /**
     * A single relational query counts as 0, not 1. For example, 1 query gives 0 and 3 queries
     * give 3. Only multiple summarized queries are counted.
     */
    public int numberOfSummarizedQueries() {
        int result = 0;
        
        if( _romDataDefinition != null ) {
            List<RomRelationalQuery> relationalQueryList = _romDataDefinition.getRelationalQueryList();
            if( relationalQueryList != null && relationalQueryList.size() > 1 ) {
                result = relationalQueryList.size();
            }
        }
        
        return result;
    }
   
    /**
     * The result is true only when there is more than one relational query, matching
     * numberOfSummarizedQueries.
     */
    public boolean containsMultipleSummarizedQueries() {
        boolean result = false;
        
        if( _romDataDefinition != null ) {
            List<RomRelationalQuery> relationalQueryList = _romDataDefinition.getRelationalQueryList();
            if( relationalQueryList != null && relationalQueryList.size() > 1 ) {
                result = true;
            }
        }
        
        return result;
    }
    
    private QueryLimits _queryLimits = new QueryLimits();
    
    private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();
    
    /**
     * This rebuilds default limits if the field is ever null, so callers never receive null.
     */
    public QueryLimits getQueryLimits() {
        if( _queryLimits == null )
            _queryLimits = new QueryLimits();
        return _queryLimits;
    }
    /**
     * A null argument is ignored, so the current limits stay in place.
     */
    public void setQueryLimits( QueryLimits queryLimits ) {
        if( queryLimits != null )
            _queryLimits = queryLimits;
    }
    

    public void addBrushColumn( String dataItemIdentifier, String label ) {
        MeasureColumn measure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(), dataItemIdentifier, null, "column", "");
        addMeasure(measure);
    }
    
    /**
     * Adds an empty hidden measure if no visible or aggregated measures are present.
     */
    public void addMeasureIfNone() {
        // This makes sure the query has at least one measure. Repeated calls add nothing once one
        // is present.
        int measureCount = getVisibleOrAggregatedMeasureCount();
        if( measureCount == 0 ) {
            MeasureColumn measure = MeasureColumn.getInstanceForEmptyHiddenMeasure(getCalculationSupportInfo());
            addMeasure(measure);
        }
    }
    
    /**
     * Adds an empty hidden measure if no visible or aggregated measures are present and
     * a hierarchy that is not on the page exists.
     */
    public void addMeasureIfNoneAndHierarchiesExist() {
        // Hierarchies on the page and null entries do not count toward adding the hidden measure.
        boolean visibleHierarchy = false;
        for( Hierarchy hierarchy: _hierarchyList ) {
            if( hierarchy == null )
                continue;
            if( ! hierarchy.isOnPage() )
                visibleHierarchy = true;
        }
        
        if( visibleHierarchy && getVisibleOrAggregatedMeasureCount() == 0 ) {
            MeasureColumn measure = MeasureColumn.getInstanceForEmptyHiddenMeasure(getCalculationSupportInfo());
            addMeasure(measure);
        }
    }

    public int getVisibleCategoryColumnCount() {
        int count = 0;
        
        for( Hierarchy hierarchy: _hierarchyList ) {
            if( hierarchy != null )
                count += hierarchy.getVisibleCategoryColumnCount();
        }
        
        return count;
    }
    
    /**
     * Measures marked not for transfer are counted only when their post-aggregate result is
     * needed. All other measures are counted.
     */
    public int getVisibleOrAggregatedMeasureCount() {
        int count = 0;
        
        for( MeasureColumn measureColumn : _measureList ) {
            if( measureColumn.isNotForTransfer() ) {
                if( measureColumn.needPostAggregateResult() )
                    count++;
            } else {
                count++;
            }
        }
        
        return count;
        
    }
    
    public Object createNonCalculatedMeasureOrHierarchyFromRomDefinition(String dataItemIdentifier, String axisType, boolean referenceFormatBinOfColumn, boolean renameServerColumnsThatAreReused) {
        Object returnObject = null;
        // Categorical items become hierarchies, and everything else becomes a measure. No
        // calculation is involved.
        boolean isCategorical = RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        
        if( isCategorical ) {
            
            returnObject = createHierarchyFromRomDefinition(dataItemIdentifier, axisType, referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
        } else {            
            returnObject = createMeasureFromRomDefinition(dataItemIdentifier, axisType, null, null, renameServerColumnsThatAreReused);
        }
        return returnObject;
    }
    
    public Object createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(ReferencedDataItem referencedDataItem, String expressionRomName, String expression, String axisType,
            List<String> dataItemIdentifiersBeingResolved, boolean forceMeasure, String aggregation, String periodGroup, ColumnOverrideAttributes overrideAttributes,
            boolean includeAssociatedColumn) {
        Object returnObject = null;
        // A null list is replaced with a new one so that the add below cannot fail. In that case
        // the identifiers gathered here are not visible to the caller.
        if( dataItemIdentifiersBeingResolved == null )
            dataItemIdentifiersBeingResolved = new ArrayList<String>();
        
        String dataItemIdentifier = referencedDataItem.getIdentifier();
        // The identifier is added before any referenced items are resolved, so the nested
        // resolution started by addDataItemsThatDontExist can see every identifier that is already
        // in progress. dataItemIdentifierInList checks against this list. When the caller passes a
        // list, this method changes the caller's list.
        dataItemIdentifiersBeingResolved.add(dataItemIdentifier);
        
        if( dataItemIdentifier != null && expression != null ) {
            CalculationOperation calculation = null;
            CalculationOperation originalCalculation = null;
            if( expressionRomName != null )
                calculation = _calculationOperationMap.get(expressionRomName);
            
            // On a cache miss, a column generated by a code block takes priority over parsing the
            // expression text.
            if( calculation == null ) {
                CodeDataItemInfo codeDataItemInfo = createCodeDataItemInfo(expressionRomName);
                if( codeDataItemInfo != null ) {
                    // Build a sasCode operation from the code block that generates this column
                    CodeBlockGeneratedColumn generatedColumn = codeDataItemInfo.getGeneratedColumn();
                    String sasCodeXref = generatedColumn.getXref();
                    ResolvedOperand.ResultType resultType = generatedColumn.getResultType();
                    int stringLength = generatedColumn.getStringLength();
                    CodeBlockInfo codeBlockInfo = codeDataItemInfo.getCodeBlockInfo();
                    // overrideAttributes must not be null, because it is used here and again below
                    // without a check.
                    if( generatedColumn.getPortableFormat() != null )
                        overrideAttributes.overrideFormat(generatedColumn.getPortableFormat());
                    
                    String codeBlockName = codeBlockInfo.getName();
                    String code = codeBlockInfo.getCompleteCodeString(getUniqueIdentifierProvider());
                    
                    CalculationOrderedListOperand orderedList = new CalculationOrderedListOperand();
                    List<ReferencedColumnInfo> referencedColumns = codeBlockInfo.getReferencedColumns();
                    if( referencedColumns != null ) {
                        for( ReferencedColumnInfo referencedColumn : referencedColumns ) {
                            String name = referencedColumn.getName();
                            orderedList.addOperand(GenericCalculationOperand.getDataItemInstance(name, getDataErrorHandler()));
                        }
                    }
                    
                    // The sasCode operands must stay in this order: block name, quoted xref,
                    // quoted code, result type name, string length as text, and then the ordered
                    // list of referenced columns.
                    CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.sasCode);
                    calculationOperation.addOperand(new GenericCalculationOperand(codeBlockName, getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(StringUtil.encodeSingleQuoteString(sasCodeXref), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(StringUtil.encodeSingleQuoteString(code), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(resultType.name(), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand("" + stringLength, getDataErrorHandler()));
                    calculationOperation.addOperand(orderedList);
                    calculation = calculationOperation;
                } else {
                    boolean swapOutParametersForResolvedValues = true;
                    calculation = CalculationExpressionParser.parse(expression, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
                            swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());
                }
                
                // A parsed or generated calculation is cached under the expression ROM name and,
                // when there is one, under its base data item identifier. Both keys point to the
                // same instance, which is why sharing is allowed on it.
                if( expressionRomName != null && calculation != null ) {
                    _calculationOperationMap.put(expressionRomName, calculation);
                    String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(expressionRomName, _romDataDefinition);
                    if( baseDataItemIdentifier != null )
                        _calculationOperationMap.put(baseDataItemIdentifier, calculation);
                    calculation.setAllowSharing(true);
                }
            }
            
            if( calculation != null ) {
                // This copy is taken before the length, epsilon and aggregate rebuild calls below.
                // The countDistinct check further down therefore looks at the calculation as it
                // was parsed or cached, not as it is after those calls.
                originalCalculation = calculation.getCopy();
                boolean postAggregateValuesNeeded = false;
                boolean isPostAggregateCalculation = false;
                if( RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition) ) {
                    postAggregateValuesNeeded = true;
                    isPostAggregateCalculation = true;
                }
                
                String name = dataItemIdentifier;
                if( overrideAttributes.hasNameOverride() )
                    name = overrideAttributes.getName();
                
                // Referenced items are resolved before the length is worked out, so the lengths of
                // the columns they refer to are known by then.
                addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(postAggregateValuesNeeded), dataItemIdentifiersBeingResolved);
                calculation.recursivelyResolveLength(getCalculationSupportInfo());
                calculation.rebuildCalculationsForEpsilon(this);
                
                String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasLabelOverride() )
                    label = overrideAttributes.getLabel();
                
                String format = RomUtil.getFormatForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasFormatOverride() )
                    format = overrideAttributes.getFormat();
                
                String innerInterval = RomUtil.getInnerIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
                String outerInterval = RomUtil.getOuterIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
                
                boolean isCategorical = RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasUsageOverride() )
                    isCategorical = overrideAttributes.isCategorical();
                
                String dataType = RomUtil.getDataTypeForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                
                // forceMeasure turns a calculation that would otherwise be categorical into a
                // measure.
                if( isCategorical && ! forceMeasure ) {
                    returnObject = CategoryColumn.getInstanceForCalculation(getCalculationSupportInfo(), name, "page", label, format, dataType, calculation, periodGroup,
                            innerInterval, outerInterval, includeAssociatedColumn);
                    
                    boolean performTimeSeriesSetup = RomUtil.performTimeSeriesBinningOnDataItem(dataItemIdentifier, _romDataDefinition);
                    // A format binning override always turns off the time series setup, whatever
                    // the ROM says.
                    if( overrideAttributes.isFormatBinningOverride() )
                        performTimeSeriesSetup = false;
                    
                    // The unbinned calculated column is placed on the page as its own hierarchy
                    // and marked as referred to. The returned value is then replaced by a binned
                    // time series column that reads the unbinned column's server name.
                    if( performTimeSeriesSetup ) {
                        // The unbinned calculated column goes on the page and is referred to by the time series column
                        CategoryColumn originalCategoryColumn = (CategoryColumn)returnObject;
                        String serverColumnName = originalCategoryColumn.getUnbinnedColumnName();
                        Hierarchy originalHierarchy = new Hierarchy( originalCategoryColumn, "page");
                        addHierarchy(originalHierarchy);
                        originalCategoryColumn.getColumnUsage().setReferredTo(true);
                        returnObject = createTimeSeriesCategoryColumn(dataItemIdentifier, serverColumnName, "page", dataType);
                    }
                } else {
                    // An aggregation passed in by the caller takes precedence over the one from
                    // the ROM.
                    if( aggregation == null )
                        aggregation = RomUtil.getAggregationForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                    
                    if( calculation.containsOperatorInSetRecursively(CalculationOperation.getSetOfAggregateOperators()) )
                        rebuildPostAggregateCalculationsAddingMeasures(calculation);
                    
                    if( calculation.containsPeriodFunctionRecursively() )
                        rebuildPeriodCalculationAddingMeasures(calculation);
                    
                    String binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
                    returnObject = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), name, axisType, label, format, aggregation, calculation, binOption,
                            dataType, isPostAggregateCalculation);
                    
                    if( referencedDataItem.getIsAggregatedValue() ) {
                        ((MeasureColumn)returnObject).setNeedPostAggregateResult(true);
                        // _queryLimits starts out non-null, and setQueryLimits ignores null, so
                        // the field can be read directly here.
                        if( _queryLimits.getIgnoreMissingInCountDistinct() && originalCalculation.usesOperator(CalculationOperators.aggregate) ) {
                            OperandInterface zero = originalCalculation.getOperand(0);
                            // The first operand of the aggregate is compared as text. Only
                            // "countDistinct" adds the external result aggregation property.
                            if( EqualsUtil.areEquals(StringUtil.toString(zero), "countDistinct") )
                                ((MeasureColumn)returnObject).addProperty("externalResultDefinedAggregation", "countDistinct");
                        }
                    }
                    
                    if( RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition) )
                        ((MeasureColumn)returnObject).setIsPostAggregateCalculation(true);
                }
            }
        }
        return returnObject;
    }
    
    public Object createCalculatedMeasureOrHierarchyFromRomDefinition(ReferencedDataItem referencedDataItem, String expressionRomName, String expression, String axisType,
            List<String> dataItemIdentifiersBeingResolved, boolean forceMeasure, String aggregation, String periodGroup, ColumnOverrideAttributes overrideAttributes,
            boolean includeAssociatedColumn) {
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, expressionRomName, expression, axisType,
                dataItemIdentifiersBeingResolved, forceMeasure, aggregation, periodGroup, overrideAttributes, includeAssociatedColumn);
        // A category column is wrapped in a hierarchy on the same axis. Measures and null results
        // are returned unchanged.
        if( returnObject instanceof CategoryColumn )
            returnObject = new Hierarchy( (CategoryColumn)returnObject, axisType);
        return returnObject;
    }
    
    public CategoryColumn createCalculatedCategoryColumn(String dataItemIdentifier, String expression, String label, String format, String axisType, String dataType,
            String timeframe, String innerInterval, String outerInterval, CalculationSupportInfo calculationSupportInfo) {
        boolean includeAssociatedColumn = false;
        List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
        CategoryColumn categoryColumn = null;
        boolean swapOutParametersForResolvedValues = true;
        // Parameters are replaced with their resolved values during parsing. If the parse returns
        // null, the method returns null.
        CalculationOperation calculation = CalculationExpressionParser.parse(expression, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
                swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());
        if( calculation != null ) {
            addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
            calculation.recursivelyResolveLength(getCalculationSupportInfo());
            calculation.rebuildCalculationsForEpsilon(this);
            // The caller's support info receives the named column list before the column is built.
            // Length resolution above uses this query's own support info instead.
            calculationSupportInfo.setNamedColumnList(getNamedColumnList());
            categoryColumn = CategoryColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, axisType, label, format, dataType, calculation, timeframe,
                    innerInterval, outerInterval, includeAssociatedColumn);
        }
        return categoryColumn;
    }
    
    public CategoryColumn createTimeSeriesCategoryColumn(String dataItemIdentifier, String serverColumnName, String axisName, String dataType) {
        int desiredCardinality = 0;
        String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        String mixedFormatName = RomUtil.getFormatForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        CategoryColumn categoryColumnResult = null;
        String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier, _romDataDefinition);
        String binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
        
        // Cardinality rules: fixedBinCardinality uses the fixed cardinality, and calendar uses the
        // maximum cardinality. Any other option, or a result of 0, falls back to
        // DEFAULT_BIN_COUNT. For example, calendar with a maximum of 0 gives 40 bins.
        if( EqualsUtil.areEquals(binOption, "fixedBinCardinality") )
            desiredCardinality = RomUtil.getFixedCardinalityForDataItem(dataItemIdentifier, _romDataDefinition);
        if( EqualsUtil.areEquals(binOption, "calendar") )
            desiredCardinality = RomUtil.getMaxCardinalityForDataItem(dataItemIdentifier, _romDataDefinition);
        if( desiredCardinality == 0 )
            desiredCardinality = DEFAULT_BIN_COUNT;
        
        // Only fixedBinCardinality bins into a dynamic range. Every other option, including
        // calendar and null, bins into a dynamic calendar.
        if( EqualsUtil.areEquals(binOption, "fixedBinCardinality") ) {
            categoryColumnResult = CategoryColumn.getInstanceForBinnedIntoDynamicRange(dataItemIdentifier, serverColumnName, axisName, label, mixedFormatName, dataType,
                    desiredCardinality, timeframe);
        } else {
            categoryColumnResult = CategoryColumn.getInstanceForBinnedIntoDynamicCalendar(dataItemIdentifier, serverColumnName, axisName, label, mixedFormatName, dataType,
                    desiredCardinality, timeframe);
        }
        
        // Keep the original name for the external result, then give the column its time series identifier
        categoryColumnResult.addProperty("externalResultName", categoryColumnResult.getName());
        // The external result name was recorded before this rename, so it still holds the original
        // name.
        categoryColumnResult.setName(TimeSeriesHelper.getNewIdentifierForTimeSeriesItem(categoryColumnResult.getName()));
        return categoryColumnResult;
    }
    
    /**
     * If either argument is null, the result is false.
     */
    private boolean dataItemIdentifierInList(String dataItemIdentifier, List<String> dataItemIdentifiersBeingResolved) {
        boolean result = false;
        if( dataItemIdentifier != null && dataItemIdentifiersBeingResolved != null ) {
            for( String testIdentifier: dataItemIdentifiersBeingResolved ) {
                if( EqualsUtil.areEquals(dataItemIdentifier, testIdentifier) )
                    return true;
            }
           
        }
        return result;
    }
    
}
