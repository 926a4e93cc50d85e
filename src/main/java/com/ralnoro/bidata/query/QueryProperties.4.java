package com.ralnoro.bidata.query;
import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.license.ProductDefinition;
import com.ralnoro.bidata.query.license.ProductHelper;
import com.ralnoro.bidata.query.license.ProductNameEnum;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.service.CountDistinctServiceDefinition;
import com.ralnoro.bidata.query.service.LicenseInfoServiceQueryRunner;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilColumnInfo;
import com.ralnoro.bidata.util.Rom.RomUtilCountDistinctService;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bidata.util.Rom.RomUtilGroup;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.Rom.RomUtilRank;
import com.ralnoro.bireport.models.rom.conditions.RomGrandTotalScope;
import com.ralnoro.bireport.models.rom.conditions.RomIntersectionScope;
import com.ralnoro.bireport.models.rom.conditions.RomScopeItem;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculation;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculationScopes;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculations;
import com.ralnoro.bireport.models.rom.data.live.source.RomDefaultCalculation;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QueryProperties implements QueryPropertiesInterface {
    static final Class<QueryProperties> MY_CLASS = QueryProperties.class;
    private ExecutionListener _executionListener = new ExecutionListener();
    private RomDataDefinition _romDataDefinition;
    private List<DataItemCardinalityInterface> _dataItemCardinalityList = new ArrayList<>();
    private DataSourceInterface _dataSource = null;
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    private DataProviderManagerInterface _dataProviderManager = null;
    private List<NamedColumnInterface> _proceduralQueryImplicitColumnList = new ArrayList<>();
    private ProceduralQueryDefinitionInterface _proceduralQueryDefinition = new EmptyProceduralQueryDefinition();
    public CountDistinctServiceDefinition _countDistinctServiceDefinition = new CountDistinctServiceDefinition();
    private boolean _columnInfoRequest = false;
    private QueryLimits _queryLimits = new QueryLimits();
    private boolean _detail = false;
    private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);
    private RankDefinition _rankDefinition = new RankDefinition();
    private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<>();

    public void traverseRomForProceduralQuery(RomDataDefinition romDataDefinition) {
        _proceduralQueryDefinition = RomUtilProceduralQuery.traverseRomToCreateProceduralQueryDefinition(romDataDefinition,
                        getDataItemResolutionInfo(), _expressionParameterList);
    }

    public void checkLicensingForProceduralQuery() {
        MethodTimer mt = new MethodTimer();
        try {
            // Only proceed if no severe error exists
            if (!_dataErrorHandler.severeErrorExists()) {
                // Create and populate the product name list
                List<ProductNameEnum> productNameList = null;
                // Use the cached licensed product list if present, otherwise
                // determine the licensed products
                if (LicenseInfoServiceQueryRunner.getLicensedVAProducts() != null) {
                    LogHelper.debug(MY_CLASS, "Using cached product name list...");
                    productNameList = LicenseInfoServiceQueryRunner.getLicensedVAProducts().stream() 
			                .map(p -> p.getProductName())
			                .collect(Collectors.toList());
                } else {
					List<ProductDefinition> vaSupportedProdList = ProductHelper.getProductDefinitionList();
                    // If there is a data provider manager, use the product definition list it has
                    // otherwise, use the product helper for this information
					if (_dataProviderManager instanceof DataProviderManager) {
						vaSupportedProdList = ((DataProviderManager)_dataProviderManager).getProductDefinitionList();
					}
					List<ProductDefinition> productDefinitionList = ProductHelper.getVASupportedLicensedProducts(_dataErrorHandler, 
							vaSupportedProdList);
	                // A null result leaves productNameList null. A procedure that needs a license
	                // then gets a license error.
	                if (productDefinitionList != null) {
	                	productNameList = productDefinitionList.stream() 
	                			.map(p -> p.getProductName())
	                			.collect(Collectors.toList());
	                }
                }

                // Each required product is checked on its own, so a procedure needing both
                // licenses can add two severe errors.
                if (_proceduralQueryDefinition.requiresVAELicenseToRun()) {
                    if (!CollectionUtil.isItemInList(ProductNameEnum.visualAnalyticsExplorer, productNameList)) {
                        DataError licenseError = new DataError(ErrorLevel.Severe, ErrorType.licenseFailure,
                                        new Exception("No product licenses found"));
                        _dataErrorHandler.addError(licenseError);
                    }
                }
                if (_proceduralQueryDefinition.requiresStatisticsLicenseToRun()) {
                    if (!CollectionUtil.isItemInList(ProductNameEnum.visualStatistics, productNameList)) {
                        DataError licenseError = new DataError(ErrorLevel.Severe, ErrorType.licenseFailure,
                                        new Exception("No product licenses found"));
                        _dataErrorHandler.addError(licenseError);
                    }
                }
            }
        } finally {
            mt.stopTimer();
        }
    }

    public void traverseRomForProceduralQueryImplicitColumnList(RomDataDefinition romDataDefinition) {
        _proceduralQueryImplicitColumnList = RomUtilProceduralQuery
                        .traverseRomToCreateProceduralQueryImplicitColumnList(romDataDefinition, getCalculationSupportInfo());
    }

    public void traverseRomForCountDistinctService(RomDataDefinition romDataDefinition) {
        _countDistinctServiceDefinition = RomUtilCountDistinctService.traverseRomToCreateFitCountDistinctService(
                        romDataDefinition, getDataItemResolutionInfo());
    }

    public void traverseRomForColumnInfo(RomDataDefinition romDataDefinition) {
        _columnInfoRequest = RomUtilColumnInfo.isColumnInfo(romDataDefinition);
    }

    public void traverseRomForRank(RomDataDefinition romDataDefinition, DataSteps dataSteps,
                    List<ExpressionParameterInterface> expressionParameterList) {
        // Instantiate rank definition
        if (romDataDefinition != null) {
            _rankDefinition = RomUtilRank.traverseRomToCreateRankDefinition(romDataDefinition, dataSteps,
                            expressionParameterList, getDataErrorHandler());
            // Rank analysis is set up to work on unaggregated results here.
            boolean needAggregatedResultForRankAnalysis = false;
            addReferencedItemsAndSupportingInformationForRank(_rankDefinition, needAggregatedResultForRankAnalysis);
        }
    }

    public void traverseRomToSetupDetail(RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            // figure out whether is detail
            _detail = LasrQueryRunnerHelper.isDetail(_romDataDefinition);
        }
    }

    public void traverseRomToMarkHidden(RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            // Determine if this request wanted to hide results in the rendered document
            boolean isHidden = RomUtil.isHidden(romDataDefinition);
            if (isHidden) {
                // Hidden requests are marked in the result property map. Non-hidden requests add
                // no property at all.
                addPropertyToResultPropertyMap("hiddenResult", true);
            }
            // Determine if this request is a detail result
            _detail = LasrQueryRunnerHelper.isDetail(_romDataDefinition);
        }
    }

    public void traverseRomForPerformanceDiagnostics(RomDataDefinition romDataDefinition) {
        // Extract the performance diagnostics log requests recorded into the rom
        boolean casLog = false;
        // A log name is applied only when a name is present. CAS action recording is turned on if
        // either the CAS log or the complete log name was set.
        if (RomUtil.requestedCasLog(romDataDefinition)) {
            String casLogName = RomUtil.getRequestedCasLogName(romDataDefinition);
            if (casLogName != null) {
                _executionListener.setCasLogName(casLogName);
                casLog = true;
            }
        }
        if (RomUtil.requestedCasCompleteLog(romDataDefinition)) {
            String casLogName = RomUtil.getRequestedCasCompleteLogName(romDataDefinition);
            if (casLogName != null) {
                _executionListener.setCasCompleteLogName(casLogName);
                casLog = true;
            }
        }
        // Recording is always set, so a request without CAS logs switches it off explicitly.
        _executionListener.setRecordCasActions(casLog);
        if (RomUtil.requestedBidataLog(romDataDefinition)) {
            String bidataLogName = RomUtil.getRequestedBidataLogName(romDataDefinition);
            // The bidata log is recorded only when both the request flag and a name are present.
            if (bidataLogName != null) {
                _executionListener.setRecordBidata(true);
                _executionListener.setBidataLogName(bidataLogName);
            }
        }
    }

    public boolean isPluggable() {
        boolean result = false;
        // With no data definition the query is never pluggable.
        if (_romDataDefinition != null) {
            result = RomUtilDataDefinition.isPluggable(_romDataDefinition);
        }
        return result;
    }

    public boolean isParentDataDefinition() {
        boolean result = false;
        if (_romDataDefinition instanceof RomParentDataDefinition) {
            result = true;
        }
        return result;
    }

    public boolean isMultiResultProcedure() {
        return _proceduralQueryDefinition.isDefined() && _proceduralQueryDefinition.isMultiResult();
    }

    public boolean isProceduralQueryDefinition() {
        return _proceduralQueryDefinition.isDefined();
    }

    public boolean isCountDistinctService() {
        return _countDistinctServiceDefinition.isDefined();
    }

    public boolean isColumnInfo() {
        return _columnInfoRequest;
    }

    public void setIsColumnInfo(boolean value) {
        _columnInfoRequest = value;
    }

    public void constructHierarchyFromDataItem(RomAbstractDataItem romDataItem) {
        if (romDataItem != null) {
            // Build a row hierarchy for the data item and add it
            String dataItemIdentifier = romDataItem.getName();
            // Server columns that are reused get renamed, and the column's format bin is not
            // referenced, when this row hierarchy is built.
            boolean renameServerColumnsThatAreReused = true;
            boolean referenceFormatBinOfColumn = false;
            Hierarchy hierarchy = createHierarchyFromRomDefinition(dataItemIdentifier, "row", referenceFormatBinOfColumn,
                            renameServerColumnsThatAreReused);
            addHierarchy(hierarchy);
        }
    }

    /**
     * Builds a category column that stands in for a count distinct measure. It uses the measure's
     * binned column and a separate identifier, so it does not clash with the measure itself.
     */
    public CategoryColumn createPartiallyAggregatableCategoryColumnCountDistinctMeasure(MeasureColumn measureColumn) {
        CategoryColumn categoryColumnResult = null;
        String label = measureColumn.getLabel();
        String format = measureColumn.getFormat();
        boolean isFormatForDataItemExplicitlyModeledInDocument = false;
        // use the binned external column name
        String externalColumnName = measureColumn.getBinnedColumnName();
        // create unique identifier to distinguish this synthesized measure
        String newDataItemIdentifier = getIdentifierForAggretableDetailColumn(measureColumn);
        // The data type and the length are read from the data source using the fast socket
        // timeout, and any failure is reported through the error handler.
        String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, _dataErrorHandler,
                        getQueryLimits().getFastSocketTimeout());
        // An empty bin option and a null period group mean no binning or period grouping is
        // applied to this column.
        String binOption = "";
        String periodGroup = null;
        String innerIntervalString = null;
        IntervalType innerIntervalType = measureColumn.getInnerIntervalType();
        if (innerIntervalType != null) {
            innerIntervalString = innerIntervalType.toString();
        }
        String outerIntervalString = null;
        IntervalType outerIntervalType = measureColumn.getOuterIntervalType();
        if (outerIntervalType != null) {
            outerIntervalString = outerIntervalType.toString();
        }
        Number columnLength = DataSourceUtil.getColumnLength(externalColumnName, _dataSource, _dataErrorHandler,
                        getQueryLimits().getFastSocketTimeout());
        categoryColumnResult = new CategoryColumn(newDataItemIdentifier, label, externalColumnName, dataType, format,
                        isFormatForDataItemExplicitlyModeledInDocument, binOption, _uniqueIdentifierProvider, periodGroup,
                        innerIntervalString, outerIntervalString, _dataErrorHandler, columnLength, false);
        return categoryColumnResult;
    }

    public CategoryColumn createCustomGroupColumn(String dataItemIdentifier, String label, String format, String axisName, String timeframe,
                    boolean includeAssociatedColumn) {
        CategoryColumn categoryColumnResult = null;
        //Get the expression for the base data item which will be the source of the members of the group.
        String expression = RomUtilGroup.getGroupedDataItemExpression(dataItemIdentifier, _romDataDefinition, _dataSource,
                        getQueryLimits().getMaxCharLengthForConstants(), _dataErrorHandler, getNamedColumnList());
        boolean aggregatedValue = false;
        // The group is treated as an unaggregated reference to the base data item.
        com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                        dataItemIdentifier, aggregatedValue, true);
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, null, expression, axisName,
                        new ArrayList<>(), false, null, timeframe, new ColumnOverrideAttributes(), includeAssociatedColumn);
        if (returnObject instanceof CategoryColumn) {
            categoryColumnResult = (CategoryColumn)returnObject;
            // Marks the column so later stages can tell it is a custom category.
            categoryColumnResult.addProperty("customCategory", "true");
        }
        return categoryColumnResult;
    }

    public CategoryColumn createCalculatedCategoryColumn(String dataItemIdentifier, String label, String format, String axisName, String timeframe,
                    ColumnOverrideAttributes overrideAttributes, boolean includeAssociatedColumn) {
        CategoryColumn categoryColumnResult = null;
        String expression = "";
        // Falls back to the identifier itself as the item name, with an empty expression, when no
        // calculated item is found.
        String calculatedItemName = dataItemIdentifier;
        RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        if (romCalculatedItem != null) {
            expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());
            calculatedItemName = romCalculatedItem.getName();
        }
        // Post-aggregate calculations are flagged as aggregated values so they are evaluated after
        // aggregation.
        boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
        com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                        dataItemIdentifier, aggregatedValue, true);
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, calculatedItemName, expression,
                        axisName, new ArrayList<>(), false, null, timeframe, overrideAttributes, includeAssociatedColumn);
        if (returnObject instanceof CategoryColumn) {
            categoryColumnResult = (CategoryColumn)returnObject;
            //Add the name of the base data item from which this calculated category was derived.
            categoryColumnResult.addProperty("baseDataItemIdentifier", calculatedItemName);
        }
        return categoryColumnResult;
    }

    public MeasureColumn createScopedMeasureColumn(String dataItemIdentifier, String axisName) {
        // Builds a conditional measure from a scoped aggregate item. Each calculation contributes
        // a (condition, expression) pair, and the item's default calculation is the final
        // fallback.
        MeasureColumn returnObject = null;
        RomScopedAggregateCalculatedItem romScopedItem = RomUtil.getScopedAggregateCalculatedItem(dataItemIdentifier, _romDataDefinition);
        boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(dataItemIdentifier, _romDataDefinition);
        RomCalculations romCalcs = romScopedItem.getCalculations();
        List<RomCalculation> romCalcList = romCalcs.getCalculationList();
        List<String[]> condExpressionList = new ArrayList<String[]>();
        for (RomCalculation romCalc : romCalcList) {
            // build condition statement for each RomCalculation sub item
            String condition = null;
            RomCalculationScopes romCalcScopes = romCalc.getCalculationScopes();
            RomGrandTotalScope romGrandTotalScope = romCalcScopes.getGrandTotalScope();
            if (romGrandTotalScope == null) {
                List<RomIntersectionScope> romIntersectionScopeList = romCalcScopes.getIntersectionScopeList();
                // A calculation with neither a grand total scope nor an intersection scope is
                // recorded as a severe error. Its condition stays null, but its expression pair is
                // still added to the list below.
                if (romIntersectionScopeList == null || romIntersectionScopeList.size() < 1) {
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.generic, new Exception(
                                    "The required report scope element of the element CalculationScopes is missing."));
                    _dataErrorHandler.addError(dataError);
                } else {
                    List<String> exclusivePresenceList = new ArrayList<String>();
                    for (RomIntersectionScope romIntersectionScope : romIntersectionScopeList) {
                        List<String> dataItemRefStringList = new ArrayList<String>();
                        List<RomScopeItem> romScopeItemList = romIntersectionScope.getScopeItemList();
                        for (RomScopeItem romScopeItem : romScopeItemList) {
                            dataItemRefStringList.add(romScopeItem.getReference());
                        }
                        if (dataItemRefStringList.size() > 0) {
                            // build
                            // "exclusiveCategoryPresence(dataItem1, dataItem2, ...)"
                            StringBuffer exclusivePresenceSB = new StringBuffer("exclusiveCategoryPresence(");
                            for (int itemIndex = 0; itemIndex < dataItemRefStringList.size(); itemIndex++) {
                                // Scope references are passed through makeDataItemIdentifier, so
                                // they appear in the same identifier form the expression parser
                                // expects.
                                String diString = AbstractExpressionParser.makeDataItemIdentifier(dataItemRefStringList.get(itemIndex));
                                exclusivePresenceSB.append(diString);
                                if (itemIndex < (dataItemRefStringList.size() - 1)) {
                                    exclusivePresenceSB.append(",");
                                }
                            }
                            exclusivePresenceSB.append(")");
                            exclusivePresenceList.add(exclusivePresenceSB.toString());
                            exclusivePresenceList.add(",");
                        }
                    }
                    // remove final comma from list
                    if (exclusivePresenceList.size() > 3) {
                        exclusivePresenceList.remove(exclusivePresenceList.size() - 1);
                        StringBuffer orSB = new StringBuffer("or(");
                        for (String item : exclusivePresenceList) {
                            orSB.append(item);
                        }
                        orSB.append(")");
                        condition = orSB.toString();
                    } else if (exclusivePresenceList.size() > 1) {
                        // simple case, only one exclusivePresence item,
                        // no need for or() decoration
                        condition = exclusivePresenceList.get(0);
                    }
                }
            } else {
                // A grand total scope takes the place of any intersection scopes. An empty
                // presence test is used as the condition for this calculation.
                condition = "exclusiveCategoryPresence()";
            }
            // generate expression for each RomCalculation sub item
            String expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalc.getExpression());
            // Slot 0 holds the condition and slot 1 the expression. The cond() assembly below
            // reads them in that order.
            String[] condExpression = new String[2];
            condExpression[0] = condition;
            condExpression[1] = expression;
            condExpressionList.add(condExpression);
        }
        // generate default clause from RomDefaultCalculation item
        RomDefaultCalculation romDefaultCalc = romCalcs.getDefaultCalculation();
        String defaultExpression = RomUtil.getPrefixStringRepresentationOfRomExpression(romDefaultCalc.getExpression());
        // build final expression
        String finalExpression;
        // With no scoped calculations the default expression is used on its own, without a cond()
        // wrapper.
        if (condExpressionList.size() == 0) {
            finalExpression = defaultExpression;
        } else {
            // final expression is in the nested form:
            // cond(cond1,exp1,cond(cond2,exp2, ... ,default))
            StringBuffer finalExpressionSB = new StringBuffer();
            // The expression is built from the innermost clause outwards. The last condition wraps
            // the default, and each earlier pair is prepended with its closing parenthesis
            // appended. With pairs (c1,e1), (c2,e2) and default d the result is
            // "cond(c1,e1,cond(c2,e2,d))", so the conditions are tested in list order.
            int index = condExpressionList.size() - 1;
            finalExpressionSB.append("cond(").append(condExpressionList.get(index)[0]).append(",").append(condExpressionList.get(index)[1]).append(",").append(defaultExpression).append(")");
            index--;
            for (; index >= 0; index--) {
                // The inserts at position 0 run in reverse order: comma, expression, comma,
                // condition, then "cond(". This makes the prefix read
                // "cond(condition,expression,".
                finalExpressionSB.insert(0, ",");
                finalExpressionSB.insert(0, condExpressionList.get(index)[1]);
                finalExpressionSB.insert(0, ",");
                finalExpressionSB.insert(0, condExpressionList.get(index)[0]);
                finalExpressionSB.insert(0, "cond(");
                finalExpressionSB.append(")");
            }
            finalExpression = finalExpressionSB.toString();
        }
        // Try to resolve the scoped item as a measure with the same name
        List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
        // A measure already registered under this identifier is reused, and only its axis and
        // transfer flag are updated. The scoped expression built above is then not applied to it.
        MeasureColumn measure = getMeasureWithIdentifierName(dataItemIdentifier);
        if (measure != null) {
            measure.setAxis(axisName);
            // Measures on the page axis are kept out of the transferred result. Every other axis
            // marks the measure for transfer.
            if (EqualsUtil.areEquals(axisName, "page")) {
                measure.setNotForTransfer();
            } else {
                measure.setForTransfer();
            }
        } else {
            // Check if the requested report item is resolvable, if not then return null
            if (checkAndReportUnresolvableDataItem(dataItemIdentifier)) {
                boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
                com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                                dataItemIdentifier, aggregatedValue, false);
                ColumnOverrideAttributes overrideAttributes = new ColumnOverrideAttributes();
                Object newObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem, romScopedItem.getName(), finalExpression,
                                axisName, dataItemIdentifiersBeingResolved, true, null, null, overrideAttributes, includeAssociatedColumn);
                // The creation call can also return a hierarchy, so only a MeasureColumn result is
                // returned. Anything else gives null.
                if (newObject instanceof MeasureColumn) {
                    returnObject = (MeasureColumn)newObject;
                }
            }
        }
        return returnObject;
    }

    public DataItemResolutionInfo getDataItemResolutionInfo() {
        // A new resolution info object is built on each call, so it always reflects the current
        // data source, limits and locale. The client locale is passed for both locale arguments.
        DataItemResolutionInfo dataItemResolutionInfo = new DataItemResolutionInfo(getDataSource(), getDataErrorHandler(), getQueryLimits(),
                        getClientLocale(), getClientLocale(), getFastSocketTimeout());
        return dataItemResolutionInfo;
    }

    public int getFastSocketTimeout() {
        return _queryLimits.getFastSocketTimeout();
    }

    public boolean hasCategoryColumnWithDynamicBin() {
        boolean result = false;
        //see if the data items of the ROM have bin options
        result = RomUtil.hasDataItemIdentifiersWithBinOption(_romDataDefinition);
        return result;
    }

    /**
     * Checks whether the specified category is in the data item cardinality list
     * requested by the application.
     */
    public boolean isCategorySupposedToBeCardinalityBoundByApplicationRequest(String dataItemIdentifier) {
        // A null or empty cardinality list means no category is bound, and null entries in the
        // list are skipped.
        if (_dataItemCardinalityList != null) {
            for (DataItemCardinalityInterface dataItemCardinality : _dataItemCardinalityList) {
                if (dataItemCardinality != null && EqualsUtil.areEquals(dataItemIdentifier, dataItemCardinality.getDataItemIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }
}
