package com.ralnoro.bidata.query;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QueryProperties implements QueryPropertiesInterface
  {
  static final Class<QueryProperties>   MY_CLASS = QueryProperties.class;

  private Filter                        _brushDetailFilter            = new Filter();
  private Filter                        _brushPostAggregateFilter     = new Filter();

  private RomDataDefinition             _romDataDefinition;
  private DataSteps                     _dataSteps                    = new DataSteps();
  private DataErrorHandlerInterface     _dataErrorHandler             = new DataErrorHandler();
  private List<Hierarchy>               _hierarchyList                = new ArrayList<Hierarchy>();
  private List<MeasureColumn>           _measureList                  = new ArrayList<MeasureColumn>();
  private ProceduralQueryDefinitionInterface _proceduralQueryDefinition    = new EmptyProceduralQueryDefinition();
  private boolean                       _brushColumnRequested         = false;
  private QueryLimits                   _queryLimits                  = new QueryLimits();


  private QuerySortDefinition _sortDefinition        = new QuerySortDefinition();
  private RankDefinition      _rankDefinition        = new RankDefinition();

  private boolean             _grandTotalReferencedOrUsed = false;

  private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();


  /**
   * Creates a hierarchy for the data item: a multi-level hierarchy for multidimensional items,
   * otherwise a single-level hierarchy around a category column.
   * @return the hierarchy, or null when no category column could be created
   */
  public Hierarchy createHierarchyFromRomDefinition (String dataItemIdentifier,
                                                     String axisName,
                                                     boolean referenceFormatBinOfColumn,
                                                     boolean renameServerColumnsThatAreReused)
    {
    Hierarchy result = null;

    if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemIdentifier, _romDataDefinition))
      {
      String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
      List<String> levelIdentifierList = RomUtil.getLevelDataItemIdentifiers(dataItemIdentifier, _romDataDefinition);
      result = createHierarchy(levelIdentifierList, axisName, label, dataItemIdentifier, renameServerColumnsThatAreReused);
      }
    else
      {
      ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
      // This override is applied only on the single-level path; multidimensional items never take
      // it.
      if (referenceFormatBinOfColumn)
        {
        columnOverrideAttributes.overrideToReferenceFormatBinForm();
        }
      CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataItemIdentifier, axisName, columnOverrideAttributes, renameServerColumnsThatAreReused);
      // When no category column could be created, null is returned rather than an empty hierarchy.
      if (categoryColumn != null)
        {
        result = new Hierarchy(categoryColumn, axisName);
        }
      }
    return result;
    }

  public void constructHierarchiesAndMeasuresReferencedInDataStepsThatDontExistYet (DataSteps dataSteps)
    {
    List<String> postAggregateMeasureList = dataSteps.getPostAggregateMeasuresReferenced();
    boolean needPostAggregateMeasures = true;
    constructHierarchiesAndMeasuresReferencedThatDontExist(postAggregateMeasureList, needPostAggregateMeasures);

    // drill operations reference data items that must exist as well
    List<DataStepOperation> drillDataStepOperationList = dataSteps.getDrillOperations();
    // Drill targets are passed with the post-aggregate flag set to false, unlike the
    // post-aggregate measures built just above.
    List<String> dataItemsReferencedList = new ArrayList<String>();
    for (DataStepOperation drillDataStepOperation : drillDataStepOperationList)
      {
      String dataDefinitionIdentifier = drillDataStepOperation.getDataItemIdentifier();
      dataItemsReferencedList.add(dataDefinitionIdentifier);
      }
    needPostAggregateMeasures = false;
    constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);
    }

  public void constructHierarchiesAndMeasuresReferencedInSortingThatDontExistYet (QuerySortDefinition querySortDefinition)
    {
    // Only procedural queries build missing items for sort references; for any other query the
    // call does nothing.
    if (getProceduralQueryDefinition().isDefined())
      {
      List<DataItemSortDefinition> dataItemSortDefinitionList = querySortDefinition.getOrderedIdentifiersToSortOnBothAxis();
      List<String> dataItemsReferencedList = new ArrayList<String>();
      for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
        {
        String identifier = dataItemSortDefinition.getIdentifier();
        // Synthetic items and items that are not found are left out, so sort-only identifiers do
        // not create data items.
        if (RomUtil.doesDataItemExistAsNonSyntheticItem(identifier, getRomDataDefinition()))
          {
          dataItemsReferencedList.add(identifier);
          }
        }
      boolean needPostAggregateMeasures = true;
      constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);
      }
    }


  public List<CategoryColumn> getCategoryColumnListWithIdentifierName (String dataItemIdentifier)
    {
    List<CategoryColumn> returnValueList = new ArrayList<CategoryColumn>();
    if (_hierarchyList != null)
      {
      for (Hierarchy existingHierarchy : _hierarchyList)
        {
        if (existingHierarchy != null)
          {
          List<CategoryColumn> categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
          if (categoryColumnList != null)
            {
            for (CategoryColumn categoryColumn : categoryColumnList)
              {
              // A name can match in several hierarchies, so every match is returned. The result is
              // empty, never null, when nothing matches.
              if (categoryColumn != null && EqualsUtil.areEquals(dataItemIdentifier, categoryColumn.getName()))
                {
                returnValueList.add(categoryColumn);
                }
              }
            }
          }
        }
      }

    return returnValueList;
    }


  /**
   * Check if cell aggregate calculation is defined or not.
   * @return
   */
  public boolean isCellAggregateCalculationDefined()
    {
    boolean result = false;

    // The loop does not stop at the first match; the result is true if any measure qualifies.
    for (final MeasureColumn measureColumn: _measureList)
      {
      if (measureColumn != null && measureColumn.isCellAggregateCalculation())
        {
        result = true;
        }
      }

    return result;
    }

  /**
   * This method will create a copy of query properties which will only have to deal with
   * communication of severe errors.
   * @return the copy, or null when the error handler is not a DataErrorHandler
   */
  public QueryProperties copySevereErrorsOnly()
    {
    QueryProperties qp = null;

    // Any other handler type cannot be copied this way, so the method returns null.
    if (getDataErrorHandler() instanceof DataErrorHandler)
      {
      DataErrorHandler dataErrorHandler = (DataErrorHandler)getDataErrorHandler();
      DataErrorHandlerInterface deh = DataErrorHandler.getInstanceCopyOnlySevereErrors(dataErrorHandler);

      // The copy gets its own severe-errors-only handler, so errors raised through it do not reach
      // the original handler's full reporting.
      qp = new QueryProperties (this);
      qp.setDataErrorHandler(deh);
      }
    return qp;
    }

  /**
   * Creates new query properties that share only the locale, data provider manager,
   * execution listener, error handler and identifier provider of the given ones.
   * @return
   */
  public QueryProperties copyMinimal(QueryProperties otherQueryProperties)
    {
    Locale languageLocale = otherQueryProperties.getClientLocale();
    DataProviderManagerInterface dataProviderManager = otherQueryProperties.getDataProviderManager();
    ExecutionListener executionListener = otherQueryProperties.getExecutionListener();

    DataErrorHandlerInterface dataErrorHandler = otherQueryProperties.getDataErrorHandler();

    UniqueIdentifierProvider uniqueIdentifierProvider = otherQueryProperties.getUniqueIdentifierProvider();

    return new QueryProperties(languageLocale,
                               dataProviderManager,
                               executionListener,
                               dataErrorHandler,
                               uniqueIdentifierProvider);
    }


  public boolean addColumnforCustomOrUDFSorting()
    {
    boolean result = true;

    // A procedural query supports the extra sort column only when its definition can instantiate
    // axis sorts.
    if (isProceduralQueryDefinition())
      {
      result = false;

      if (_proceduralQueryDefinition instanceof AxisSortInstantiatorInterface)
        {
        result = true;
        }
      }
    return result;
    }




  public void possiblyConvertBrushFilterToCalculation()
    {
    if (isEligibleForBrushFilterToCalculationConversion())
      {
      if (_brushPostAggregateFilter.isFilterDefined())
        {
        Filter originalBrushFilter = _brushPostAggregateFilter;

        ExpressionHelper.cleanFilterForHierarchies(originalBrushFilter, this);
        boolean needPostAggregateMeasures = true;
        constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(originalBrushFilter, needPostAggregateMeasures);

        //the brush filter is replaced by a calculation, so clear it
        _brushPostAggregateFilter = new Filter();

        FilterOperation overallFilterOperation = originalBrushFilter.getFilterOperation();
        String filterOperationString = overallFilterOperation.getExpressionAsString();
        boolean swapOutParametersForResolvedValues = true;
        CalculationOperation booleanCalculation = CalculationExpressionParser.parse(filterOperationString, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());

        // Any measures the parsed filter references are added as post-aggregate calculations, so
        // that the condition can resolve them.
        rebuildPostAggregateCalculationsAddingMeasures(booleanCalculation);

        // cond(filter, 1, 0) turns the boolean filter into a 1/0 brush value for each
        // post-aggregate row.
        CalculationOperation conditionCalculation = new CalculationOperation(CalculationOperators.cond);
        CalculationOperation oneCalculation = CalculationOperation.getInstanceForDouble(1d, getDataErrorHandler());
        CalculationOperation zeroCalculation = CalculationOperation.getInstanceForDouble(0d, getDataErrorHandler());

        conditionCalculation.addOperand(booleanCalculation);
        conditionCalculation.addOperand(oneCalculation);
        conditionCalculation.addOperand(zeroCalculation);

        boolean isPostAggregateCalculation = true;
        MeasureColumn brushColumn = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                            "_vad_ROW_STATE_COLUMN",
                                                                            "column",
                                                                            null,
                                                                            "COMMA12.2",
                                                                            null,
                                                                            conditionCalculation,
                                                                            null,
                                                                            "double",
                                                                            isPostAggregateCalculation);

        brushColumn.setNeedPostAggregateResult(true);

        brushColumn.addProperty("externalColumnUsage", "brush");
        // The cross-axis insertion value 0.0 means inserted cells count as not brushed.
        brushColumn.addProperty("crossAxisInsertionValue", "0.0");

        // No aggregation is applied to the brush column, because its value is computed after
        // aggregation.
        brushColumn.setAppliedAggregation(null);
        addMeasure(brushColumn);
        }

      if (_brushDetailFilter.isFilterDefined())
        {
        Filter originalBrushFilter = _brushDetailFilter;

        ExpressionHelper.cleanFilterForHierarchies(originalBrushFilter, this);
        // Despite the flag's name, setting it to false here builds the detail-level measures that
        // the aggregated sums below need.
        boolean needPostAggregateMeasures = false; //we need aggregated measures
        constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(originalBrushFilter, needPostAggregateMeasures);

        //the brush filter is replaced by a calculation, so clear it
        _brushDetailFilter = new Filter();

        FilterOperation overallFilterOperation = originalBrushFilter.getFilterOperation();


        String filterOperationString = overallFilterOperation.getExpressionAsString();
        OperandInterface totalLevel = new GenericOperand("group", _dataErrorHandler);
        OperandInterface aggregation = new GenericOperand("sum", _dataErrorHandler);
        boolean swapOutParametersForResolvedValues = true;
        CalculationOperation calculation = CalculationExpressionParser.parse(filterOperationString, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());

        // The numerator sums the filter's 1/0 result over each group, which gives the number of
        // matching detail rows.
        MeasureColumn numeratorBrushColumn = createAggregatedMeasureColumn(totalLevel, aggregation, calculation);

        numeratorBrushColumn.setNeedPostAggregateResult(true); // we also need the result in post-aggregate
        numeratorBrushColumn.addProperty("crossAxisInsertionValue", "0.0");

        addMeasure(numeratorBrushColumn);

        // The denominator sums the constant 1 over each group, which gives the row count of that
        // group.
        CalculationOperation frequencyCalculation = CalculationOperation.getInstanceForDouble(1d, _dataErrorHandler);

        MeasureColumn denominatorBrushColumn = createAggregatedMeasureColumn(totalLevel, aggregation, frequencyCalculation);

        denominatorBrushColumn.setNeedPostAggregateResult(true); // we also need the result in post-aggregate
        // The denominator's insertion value is 1.0 rather than 0.0, so an inserted cell computes
        // 0/1 = 0 instead of dividing by zero.
        denominatorBrushColumn.addProperty("crossAxisInsertionValue", "1.0");


        addMeasure(denominatorBrushColumn);

        // the brush value is the ratio of numerator to denominator
        CalculationOperation brushCalculation = new CalculationOperation(CalculationOperators.div);

        GenericOperand numeratorIdentifierReference = GenericCalculationOperand.getIdentifierInstance(numeratorBrushColumn.getName(), _dataErrorHandler);
        brushCalculation.addOperand(numeratorIdentifierReference);
        GenericOperand denominatorIdentifierReference = GenericCalculationOperand.getIdentifierInstance(denominatorBrushColumn.getName(), _dataErrorHandler);
        brushCalculation.addOperand(denominatorIdentifierReference);


        boolean isPostAggregateCalculation = true;
        MeasureColumn brushColumn = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                                      "_vad_ROW_STATE_COLUMN",
                                                                                      "column",
                                                                                      null,
                                                                                      "COMMA12.2",
                                                                                      null,
                                                                                      brushCalculation,
                                                                                      null,
                                                                                      "double",
                                                                                      isPostAggregateCalculation);

        brushColumn.addProperty("externalColumnUsage", "brush");
        brushColumn.addProperty("crossAxisInsertionValue", "0.0");
        addMeasure(brushColumn);
        }
      }
    }

  /**
   * Not eligible for a parent data definition, a detail rank, an explicitly requested brush column,
   * both brush filters defined at once, or a procedural query without aggregated measure support.
   * @return
   */
  private boolean isEligibleForBrushFilterToCalculationConversion()
    {

    if (isParentDataDefinition())
      {
      return false;
      }
    if (hasDetailRankRequested())
      {
      return false;
      }

    if (_brushColumnRequested)
      {
      return false;
      }

    // When both brush filters are set at once, neither one is converted.
    if (_brushPostAggregateFilter.isFilterDefined() && _brushDetailFilter.isFilterDefined())
      {
      return false;
      }

    if (isProceduralQueryDefinition() && !_proceduralQueryDefinition.supportsAggregatedMeasures())
      {
      return false;
      }



    return true;
    }



  public void turnOnMidTierSortingForUnsupportedSorting()
    {
    boolean turnOnMidTierSorting = false;

    // Sort on label for this procedural query type
    if (RomUtilProceduralQuery.isProceduralQueryOfType(_romDataDefinition, "dataSourceInfo"))
      {
      turnOnMidTierSorting = true;
      // The existing sort definition is thrown away and replaced with a single ascending sort on
      // "bilabel" along the column axis.
      _sortDefinition = new QuerySortDefinition(); // create new sort definition.
      List<DataItemSortDefinition> orderedIdentifiersToSort = new ArrayList<DataItemSortDefinition>();
      DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition("bilabel", "ascending", false, false);
      orderedIdentifiersToSort.add(dataItemSortDefinition);
      AxisSortDefinition axisSortDefinition = new AxisSortDefinition("column", orderedIdentifiersToSort);
      _sortDefinition.addAxisSort(axisSortDefinition);
      }

    if (usesCountDistinct())
      {
      turnOnMidTierSorting = true;
      }

    if (allOtherRequestedOnPostAggregateFilter())
      {
      turnOnMidTierSorting = true;
      }

    if (SortHelper.hasStackedBarChartTypeSort(this))
      {
      turnOnMidTierSorting = true;
      }

    if (_rankDefinition != null && _rankDefinition.hasDetailRank())
      {
      turnOnMidTierSorting = true;
      }

    if (usesAggregateRequiringAggregateQueryRunner())
      {
      turnOnMidTierSorting = true;
      }

    if (_dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop))
      {
      turnOnMidTierSorting = true;
      }

    // This condition always implies the earlier usesCountDistinct() check, so it cannot change the
    // outcome.
    if (usesCountDistinct() && hasNonCountDistinctMeasures() && !isDetail() && _sortDefinition.isSortDefined())
      {
      turnOnMidTierSorting = true;
      }
    if (sortingOnPostAggregateCalculation())
      {
      turnOnMidTierSorting = true;
      }

    if (sortingFormattedUserDefinedFormat())
      {
      turnOnMidTierSorting = true;
      }


    // Mid-tier sorting is only switched on, never off, so a setting enabled earlier stays in
    // place.
    if (turnOnMidTierSorting)
      {
      turnOnMidTierSorting(true);
      }

    }

  public void prepareForPossibleHighCardinalityFallback()
    {
    }

  public void adjustQueryForProtectingMidtierMemory(Locale dataLocale)
    {
    final String METHOD_NAME = "adjustQueryForProtectingMidtierMemory(Locale)";


    long cardinalityLimitForGroupByOnEstimate = getMaxRowsAsPerCASByGroupTransferEstimated();
    long cardinalityLimitOnGroupBy = _queryLimits.getCategoryCardinalityServerLimit();


    // A zero on either side is ignored when the smaller of the two non-zero values is taken, so a
    // missing estimate does not force a limit of 0.
    cardinalityLimitForGroupByOnEstimate = MathUtil.getSmallerOfNonZeroValues(cardinalityLimitForGroupByOnEstimate, cardinalityLimitOnGroupBy);
    // The narrowing cast to int truncates values above Integer.MAX_VALUE.
    _queryLimits.setCardinalityLimitOnGroupByForEstimate((int)cardinalityLimitForGroupByOnEstimate);

    LogHelper.debug(MY_CLASS,
                     this,
                     METHOD_NAME,
                     "",
                     _queryLimits);

    }

  //==============
  // Grand total related stuff
  //==============

  public void setupGrandTotalReferencedFlag()
    {
    {
    boolean result = false;

    if (_dataSteps.isOperatorUsed(DataStepOperators.grandTotal))
      {
      result = true;
      }
    if (doesCalculationOnMeasureContainGrandTotal())
      {
      result = true;
      }
    // With cross-axis mid-tier support, a grand total is needed when both row and column totals
    // are used, or when an aggregated grand-total calculation is present. Without that support,
    // the relational checks decide instead.
    if (_dataSteps.isOperatorUsed(DataStepOperators.crossAxisMidTierSupport))
      {
      if (_dataSteps.isOperatorUsed(DataStepOperators.rowTotal) &&
          _dataSteps.isOperatorUsed(DataStepOperators.columnTotal))
        {
        result = true;
        }

      if (GrandTotalHelper.usesAggregatedGrandTotalCalculationForCrossAxisConsideration(_measureList))
        {
        result = true;
        }
      }
    else
      {
      if (GrandTotalHelper.usesAggregatedGrandTotalCalculationForRelationalConsideration(_measureList))
        {
        result = true;
        }

      if (GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(this))
        {
        result = true;
        }

      }
    // The flag is recomputed from scratch on each call. Call this after data steps and measures
    // are final.
    _grandTotalReferencedOrUsed = result;
    }
    }

  public boolean isGrandTotalReferencedOrUsed()
    {
    return _grandTotalReferencedOrUsed;
    }

  /**
   * Marks as absent every hierarchy whose name is not in the given list.
   * @param dataItemIdentifierList
   */
  public void hideAllHierarchyItemsExceptThoseInList(List<String> dataItemIdentifierList)
    {
    for (Hierarchy hierarchy : _hierarchyList)
      {
      if (hierarchy != null)
        {
        // Names are compared ignoring case. A hidden hierarchy is marked absent rather than
        // removed, so it stays in the list.
        if (!CollectionUtil.isIdentifierInListIgnoreCase(hierarchy.getName(), dataItemIdentifierList))
          {
          // hide the hierarchy
          hierarchy.markAsAbsent();
          }
        }
      }
    }


  public long getMaxRowsAsPerTransferredCells ()
    {
    long returnValue = 0l;


    // Procedural queries get a row cap only when their type honors max rows; otherwise the result
    // is 0.
    if (!isProceduralQueryDefinition() || ProceduralQueryFactory.doesProceduralDefinitionHonorMaxRows(RomUtilProceduralQuery.getProceduralQueryType(_romDataDefinition)))
      {
      int totalColumns = getVisibleCategoryColumnCount();
      totalColumns += getVisibleMeasureCount();

      // With no visible columns the result stays 0, which avoids a division by zero.
      if (totalColumns > 0)
        {
        long maxCellsToProduce = _queryLimits.getMaxCellsProduced();
        // Integer division spreads the cell budget over every visible column. Example: 1,000,000
        // cells over 7 columns gives 142857 rows before rounding.
        returnValue = maxCellsToProduce / totalColumns;


        returnValue = MathUtil.roundDownToCleanInteger(returnValue);

        }
      }


    return returnValue;
    }


  public int getVisibleMeasureCount()
    {
    int count = 0;

    for (MeasureColumn measureColumn: _measureList)
      {
      // Measures not meant for transfer take no part in the per-row cell cost.
      if (measureColumn.isNotForTransfer())
        {
        continue;
        }
      count += 1;
      }

    return count;
    }


  /**
   * Counts the measures that are transferred or needed post-aggregate, excluding post-aggregate calculations
   * @return
   */
  private int getVisibleOrAggregatedMeasureCountExcludingPostAggregateCalculations()
    {
    int count = 0;


    // Post-aggregate calculations are skipped because they are computed after aggregation and do
    // not add to the group-by transfer. Hidden measures still count when their post-aggregate
    // result is needed.
    for (MeasureColumn measureColumn: _measureList)
      {
      if (measureColumn.isPostAggregateCalculation())
        {
        continue;
        }

      if (measureColumn.isNotForTransfer())
        {
        if (measureColumn.needPostAggregateResult())
          {
          count += 1;
          }
        continue;
        }

      count += 1;

      }


    return count;
    }



  /**
   * Estimates how many group-by rows fit within the mid-tier allocation byte limit
   * @return the estimate, at least 1, or 0 when there is no limit or no cost
   */
  private long getMaxRowsAsPerCASByGroupTransferEstimated()
    {
    long returnValue = 0l;

    // Find number of aggregate measures
    int measureCount = getVisibleOrAggregatedMeasureCountExcludingPostAggregateCalculations();
    long midTierByteLimit = _queryLimits.getMidtierAllocationByteLimit();

    long bytesPerCategoryCrossing = expectedMaxBytesPerCategoryCrossing();

    // Each aggregated measure is costed at 100 bytes plus the bytes of one category crossing.
    // Example: 3 measures with 40 bytes per crossing give 3 * 140 = 420 bytes per group-by row.
    long anticipatedCost = measureCount * (100l + bytesPerCategoryCrossing);

    // A limit or cost of 0 leaves the result at 0, which callers treat as "no estimate" when
    // picking the smaller non-zero limit.
    if (midTierByteLimit > 0 && anticipatedCost > 0)
      {
      // The division is done in double and then truncated. Example: a 1,000,000 byte limit over a
      // 420 byte cost gives 2380 rows.
      returnValue = (long)(midTierByteLimit / ((double)anticipatedCost));

      // A positive limit smaller than the cost of a single row still allows one row, so the
      // estimate is never 0 once both inputs are positive.
      if (returnValue < 1l)
        {
        returnValue = 1l;
        }
      }
    return returnValue;
    }

  private long expectedMaxBytesPerCategoryCrossing()
    {
    long returnValue = 0l;

    List<String> categoryList = getVisibleCategoryColumnList();

    for (String categoryName : categoryList)
      {
      CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(categoryName);
      if (categoryColumn != null)
        {
        if (!ComparisonUtil.isTypeNumeric(categoryColumn.getDataTypeGoingToClient()))
          {
          // Will get converted to java string, so count the chars
          Number length = categoryColumn.getColumnLength();

          long characterLength = 0;

          // An undefined length has no usable value, so the configured undefined number length is
          // used in its place.
          if (length instanceof NumberUndefined)
            {
            // fall back to the undefined number length
            characterLength += getCalculationSupportInfo().getUndefinedNumberLength();
            }
          else
            {
            characterLength += length.longValue();
            }
          // Non-numeric categories reach the client as Java strings, and each Java char takes two
          // bytes. Example: a 20 character column counts as 40 bytes.
          long byteLength = 2 * characterLength; // two bytes per Java char
          returnValue += byteLength;
          }
        else
          {
          // Numeric categories are counted as 8 bytes, the size of a double or long.
          returnValue += 8;
          }
        }
      }

    return returnValue;
    }

  }
