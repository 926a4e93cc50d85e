package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalFilterItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryProperties implements QueryPropertiesInterface
     {
     private boolean _allOtherForRankAndPostAggregateFilter = false;
     private Filter _dataPostAggregateFilter = new Filter();
     private RomDataDefinition _romDataDefinition ;    
     private DataSteps _dataSteps = new DataSteps();
     private DataSourceInterface _dataSource = null;
     private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();  
     private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>() ;
     private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
     private QuerySortDefinition _sortDefinition = new QuerySortDefinition ();
     private boolean _totalsOnBottom = true;
     private RankDefinition _rankDefinition = new RankDefinition();       
     private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();  
       
     
     /**
      * Only data items whose type is "double" get a measure. For the others,
      * createMeasureFromDataItemIfNumericDataType returns null, so nothing is linked, added or
      * mapped for them.
      */
     private Map<String, String> addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting(AxisSortDefinition columnAxisSort,AxisSortDefinition rowAxisSort)
          {
          // If a visible identifier has a userDefinedFormat and it is sorted by its unformatted value
          //  a measure column is created as a copy of that identifier with no format.
          //  Its unformatted data values are then used to sort
          //  the category columns which have userDefinedFormats applied.
          List<String> identifiersNeedingExtraMeasureColumnsList =
                 getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag( columnAxisSort, rowAxisSort);

          Map<String, String> categoryNameToUnformattedMeasureNameMap = new HashMap<String, String>();
          
          for (String identifier : identifiersNeedingExtraMeasureColumnsList)
               {
               MeasureColumn measureColumn =createMeasureFromDataItemIfNumericDataType(identifier) ;

               CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);
               
               // The link and the map entry need both columns. A measure whose category column was
               // not found is still added below, so the result map can have fewer entries than the
               // measures added here.
               if (categoryColumn!=null && measureColumn!=null)
                    {
                    // Add 'unique identifier' to categoryColumn that it is linked to. 
                    //  This 'linkage' specifies which category columns have the measure
                    //  which provides the unformatted value. (New measure has no format.) 
                    categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                    
                    // Build a map: "Category Column"->"Unformatted Measure". This mapping
                    //  is used for sorting a category column which is associated with 
                    //  an "unformatted" measure.
                    categoryNameToUnformattedMeasureNameMap.put(categoryColumn.getName(),measureColumn.getName());
                    }
               if (measureColumn!=null)
                    {
                    measureColumn.setIsLinkedColumn(true);
                    // Indicate that the new measure needs its post aggregate result.
                    measureColumn.setNeedPostAggregateResult(true);
                    // Store measure.
                    addMeasure(measureColumn);
                    }
               }
               
          // Keys are category column names and values are measure names ending in "#unformatted".
          // Pass this map to
          // prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap for each
          // axis.
          return categoryNameToUnformattedMeasureNameMap;                   
          }
                    
     
     public AxisSortDefinition prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(AxisSortDefinition axisSort,Map<String, String> categoryNameToMeasureMap)
          {
          // Returns a new axis sort and leaves the input unchanged. An entry is swapped only when
          // its category column has a user-defined format, it is not sorted by formatted value,
          // and the map holds a measure for it. Every other non-null entry is copied through in
          // the same order, and null entries are dropped.
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());
          List<String> identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
           
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         boolean replacedSortDefinition = false;
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (CollectionUtil.isIdentifierInList(identifier,identifiersWithUserDefinedFormatList) 
                                 && dataItemSortDefinition.getFormatted()==false)
                              {
                              // The map comes from
                              // addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting.
                              // A missing key means no numeric measure was created, so the
                              // original sort entry is kept.
                              String measureName=categoryNameToMeasureMap.get(identifier);
                              if (measureName!=null)
                                   {
                                   // The replacement sorts by the unformatted measure but keeps
                                   // the original direction, so the formatted category is ordered
                                   // by its raw values.
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureName, dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   replacedSortDefinition = true;
                                   }
                              }  
                         if (replacedSortDefinition==false)
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              } 
                         } 
                    }
               }
          return modifiedAxisSortDefinition;
          }
     
     /**
      * Like the map-based variant, but it creates and adds the unformatted measure itself. Calling
      * this twice for the same axis adds a second measure with the same "#unformatted" name.
      */
     public AxisSortDefinition prepareForUnformattedUserDefinedFormatSort(AxisSortDefinition axisSort)
          {
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());
          
          List<String> identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
           
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         boolean replacedSortDefinition = false;
                         
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (   CollectionUtil.isIdentifierInList(identifier,identifiersWithUserDefinedFormatList) 
                            // If not sorted by formatted value!
                             && dataItemSortDefinition.getFormatted()==false
                            )
                              {
                              // A numeric data item gets an unformatted measure that the sort uses instead.
                              MeasureColumn measureColumn = createMeasureFromDataItemIfNumericDataType(identifier);
                              if (measureColumn!=null)
                                   {
                                   CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);
                                   if (categoryColumn!=null)
                                        {
                                        categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                                        }
                                   
                                   measureColumn.setIsLinkedColumn(true);
                                   // With this operator the unformatted column is shown on the
                                   // column axis. Otherwise it is kept out of the transferred
                                   // result and used only for sorting.
                                   if (_dataSteps.isOperatorUsed(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted))
                                        {
                                        measureColumn.setAxis("column");
                                        }
                                   else
                                        {
                                        measureColumn.setNotForTransfer();
                                        }
                                   
                                   // The measure's post-aggregate value is what the mid-tier sort
                                   // reads, so it must be requested even when the column is
                                   // hidden.
                                   measureColumn.setNeedPostAggregateResult(true);
                                   addMeasure(measureColumn);
                                      
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureColumn.getName(), dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   replacedSortDefinition = true;
                                   }
                              }                   
                         if (replacedSortDefinition==false)
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              }      
                         }
                    }
               }
          return modifiedAxisSortDefinition;          
          }   
     
     /**
      * The measure gets a fresh query-unique name from the "_local_id_" prefix, so repeated calls
      * never collide. It aggregates with "min" over the calculation from RomUtilSort, and its data
      * type is "double".
      */
     public MeasureColumn createMeasureForCustomSort(String dataItemIdentifier)
          {
          // Create new unique name for measure.
          String calculatedMeasureIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");

          // Define measure properties.
          String axisType = "page";
          String label = "";
          String format = "BEST.";
          String aggregation = "min";

          CategoryColumn categoryColumn =getCategoryColumnWithIdentifierName(dataItemIdentifier);
          String binnedColumnBeingSortedName =null;
          // The binned column name stays null when the data item has no category column, and that
          // null is passed on to the calculation builder.
          if (categoryColumn!=null)
               {
               binnedColumnBeingSortedName = categoryColumn.getBinnedColumnName();
               }
          CalculationOperation calculation =RomUtilSort.getCalculationForCustomSort(dataItemIdentifier,binnedColumnBeingSortedName,_romDataDefinition,_dataErrorHandler);
          
          // Add any data items referenced by the calculation.
          List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
          // Data items referenced by the calculation are added to the query first, so the measure
          // can be resolved. A null calculation skips this step but still produces a measure.
          if (calculation!=null)
               {
               addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),dataItemIdentifiersBeingResolved);
               }
                         
          
          boolean isPostAggregateCalculation = false;
          String binOption="none";
          String dataType = "double";
          MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation
             (getCalculationSupportInfo(), calculatedMeasureIdentifier,axisType, label, format, aggregation, calculation,binOption,dataType,isPostAggregateCalculation);
          
          return measureColumn;
          }
          
     /**
      * Each custom-sorted entry becomes two entries: the generated measure's sort first, then the
      * original entry as a tiebreaker. Non-custom entries are copied in order, and null entries
      * are dropped.
      */
     public AxisSortDefinition prepareForCustomSort(AxisSortDefinition axisSort)
          {
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());    
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (dataItemSortDefinition.getCustom())
                              {
                              MeasureColumn measureColumn = createMeasureForCustomSort(identifier);
                              if (measureColumn!=null)
                                   {           
                                   // Every category column with this identifier is linked, not
                                   // just the first, because the same data item can appear on more
                                   // than one column.
                                   List<CategoryColumn> categoryColumnList = getCategoryColumnListWithIdentifierName(identifier);
                                   if (categoryColumnList!=null)
                                        {
                                        for (CategoryColumn categoryColumn : categoryColumnList)
                                             {
                                             categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                                             }
                                        }
                                   measureColumn.setIsLinkedColumn(true);
                                   measureColumn.setIsLinkedColumn(true);                    
                                   if (_dataSteps.isOperatorUsed(DataStepOperators.showNumericColumnsForCustomSortAlways))
                                        {
                                        measureColumn.setAxis("column");
                                        }
                                   else
                                        {
                                        measureColumn.setNotForTransfer();
                                        }
                                   measureColumn.setNeedPostAggregateResult(true);
                                   addMeasure(measureColumn);    
                                   
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureColumn.getName(), dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   }                                                       
                              // The original sort definition is always kept after the custom sort measure.
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              }
                         else
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              } 
                         } 
                    }
               }                   
          return modifiedAxisSortDefinition;          
          }          
     
     
     /**
      * Example: identifier "x" gives a measure named "x#unformatted" with format "BEST.", on the
      * "page" axis, with a "min" aggregation. It returns null for any data type other than
      * "double", including when the type lookup fails.
      */
     public MeasureColumn createMeasureFromDataItemIfNumericDataType(String dataItemIdentifier)
          {
          // Get identifier which ends in "#unformatted". Use this identifier to associate
          //  the non-unformatted categoryColumn with the unformatted measureColumn.
          String newDataItemIdentifier = dataItemIdentifier+"#unformatted";
          
          String externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
          // The calculation reads the server column directly, so the data item's user-defined
          // format is bypassed.
          String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(externalColumnName,_dataSource);
          String dataType =  DataSourceUtil.getDataType(externalColumnName,_dataSource,_dataErrorHandler,getFastSocketTimeout());
                    
          // Only a data item with dataType double gets a raw
          //  calculation for the measure.
           if (EqualsUtil.areEquals(dataType,"double"))
               {
               CalculationOperation simpleAssignmentCalculation = 
                  CalculationOperation.getInstanceForExternalColumn(serverColumnName,_dataErrorHandler);
  
               return  MeasureColumn.getInstanceForSimpleCalculation(simpleAssignmentCalculation,
                                     getCalculationSupportInfo(),newDataItemIdentifier,
                                     "BEST.","page"," ","min","min");                         
               }
          return null;   
          }       
     
          
     
     public boolean allOtherRequestedOnPostAggregateFilter()
          {
          boolean allOtherRequested = false;
          Filter postAggregateFilter = getPostAggregateFilter();
          
          if (postAggregateFilter!=null)
               {
               allOtherRequested = postAggregateFilter.hasAllOther();
               }
          
          return allOtherRequested;
          }
          
     /**
      * Any single condition below is enough. Mid-tier sorting is switched on once at the end, and
      * only if the doNotMidTierSort operator is absent. Its truncation setting counts as severe.
      */
     public void turnOnMidTierSortingForUnsupportedLasrSorting()
          {
          boolean turnOnMidTierSorting = false;
          
            if (RomUtilProceduralQuery.isProceduralQueryOfType(_romDataDefinition,"dataSourceInfo"))
                 {
                 turnOnMidTierSorting = true;
                 }
            
            if (usesCountDistinct())
                 {
                 turnOnMidTierSorting = true;
                 }
            
          if (allOtherRequestedOnPostAggregateFilter())
               {
               turnOnMidTierSorting = true;
               }
                                    
          if (_rankDefinition !=null && _rankDefinition.hasDetailRank())
               {
               turnOnMidTierSorting = true;
               }
          
          if (usesAggregateRequiringAggregateQueryRunner())
               {
               turnOnMidTierSorting = true;
               }
          if (_dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop) )
               {
               turnOnMidTierSorting = true;
               }  
          // This case is already covered by the usesCountDistinct check above. It is kept as
          // written so it shows the condition under which the combination needs sorting.
          if (usesCountDistinct() && hasNonCountDistinctMeasures() && isDetail()==false && _sortDefinition.isSortDefined()) 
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

          if (turnOnMidTierSorting)
               {
               turnOnMidTierSorting(true);
               }
          }
          
     public void turnOffMidTierSorting()
          {
          _dataSteps.clearOperator(DataStepOperators.midTierSorting);
          }
               
     /**
      * doNotMidTierSort takes priority over every caller. When it is set, neither the truncation
      * flag nor the data step changes. Repeated calls each add another midTierSorting data step.
      */
     public void turnOnMidTierSorting(boolean isTruncationSevere)
          {
          if (!_dataSteps.isOperatorUsed(DataStepOperators.doNotMidTierSort))
               {
               setTruncationIsSevereError(isTruncationSevere);
               DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.midTierSorting);
               _dataSteps.addDataStep(dataStepOperation);
               }
          }
     
     /**
      * This has an effect only for aggregated, non-procedural queries that are not count-distinct
      * queries. In those, totals go to the top whenever mid-tier sorting is forced or the query is
      * cross-axis.
      */
     public void turnOnSortingAndNormalizationForCrosstab(RomDataDefinition romDataDefinition)
          {
          boolean columnHierarchyItem = false;
          boolean rowHierarchyItem = false;
          boolean subTotalsOn = false;
          // totalsOn is never set to true in this method, so only hierarchies on both axes,
          // subtotals, or expands trigger sorting here.
          boolean totalsOn = false;
          boolean expandsExist = false;
          
          for (Hierarchy hierarchy : _hierarchyList)
               {
               if (hierarchy != null)
                    {
                    if (EqualsUtil.areEquals("column",hierarchy.getAxis()))
                         {
                         columnHierarchyItem = true;
                         }
                    if (EqualsUtil.areEquals("row",hierarchy.getAxis()))
                         {
                         rowHierarchyItem = true;
                         }
                    }
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal))
               {
               subTotalsOn=true;
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal))
               {
               subTotalsOn=true;
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.expand))
          {
               expandsExist=true;
          }
          if (_dataSteps.isOperatorUsed(DataStepOperators.expandAll))
          {
               expandsExist=true;
          }
   
          if (LasrQueryRunnerHelper.isDetail(_romDataDefinition)==false &&
              isProceduralQueryDefinition()==false &&
              isCountDistinctService()==false)
               {
               if (isCrossAxisQuery())
                    {
                    _totalsOnBottom = false;
                    }
                    if ((columnHierarchyItem && rowHierarchyItem )
                            || subTotalsOn || totalsOn)

                    {
                    turnOnMidTierSorting(true);              
                    _totalsOnBottom = false;
                    }
                    if (expandsExist)
                    {
                          turnOnMidTierSorting(true);
                          _totalsOnBottom = false;
                    }
               // Normalization requires hierarchies on both the row and column axes.
               // doNotNormalizeData suppresses it, and also suppresses the cross-axis step below.
               if (columnHierarchyItem && rowHierarchyItem)
                    {
                    if (_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData)==false)
                         {
                         DataStepOperation dataStepOperation = 
                            new DataStepOperation(DataStepOperators.normalizeData);
                         _dataSteps.addDataStep(dataStepOperation);
                         setTruncationIsSevereError(true);  
                         }
                    }
                    
               if (_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData)==false)
                    {
                    if (isMultidimensionalQuery(romDataDefinition))
                         {
                         DataStepOperation dataStepOperation = 
                         new DataStepOperation(DataStepOperators.crossAxisMidTierSupport);
                         _dataSteps.addDataStep(dataStepOperation);
                         setTruncationIsSevereError(true);
                         }
                    }
               }
          }     
        
          public boolean getTotalsOnBottom()
          {
          return _totalsOnBottom;
          }
        
     public QuerySortDefinition getSortDefinition()
          {          
          return _sortDefinition;
          }
     
     /**
      * This replaces the whole sort definition. A null list leaves it empty, and null entries are
      * skipped.
      */
     public void setAxisSortDefinitionList(List<AxisSortDefinition> axisSortDefinitionList)
          {          
          _sortDefinition.clear();
                     
          if (axisSortDefinitionList != null)
               {
               for (AxisSortDefinition axisSortDefinition : axisSortDefinitionList)
                    {
                    if (axisSortDefinition != null)
                         {
                         _sortDefinition.addAxisSort(axisSortDefinition);
                         }
                    }
               }
          }    
     
     
     /**
      * Each expression is parsed with its parameters replaced by resolved values. A non-empty
      * timeframe wraps the parsed operation, and the domain is set on the outer operation. Items
      * with a null expression or value are skipped.
      */
     public void addDataDetailFilters(List<RomFilterItem> filterList, Filter dataFilter,FilterDomain filterDomain)
          {   
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                    String timeframe = null;
                    if (romFilterItem instanceof RomRelationalFilterItem)
                         {
                         RomRelationalFilterItem romRelationalFilterItem = (RomRelationalFilterItem)romFilterItem;
                         timeframe = romRelationalFilterItem.getTimeframe();
                         }
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            // Parse 
                            boolean swapOutParametersForResolvedValues = true;    
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                            if (timeframe!=null && timeframe.length()>0)
                                 {
                                 FilterOperation timeframeOperation = FilterOperation.getTimeframeInstance (timeframe,filterOperation,_dataErrorHandler);
                                 filterOperation=timeframeOperation;
                                 }
                            filterOperation.setDomain(filterDomain);       
                            dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }

     public void traverseRomToAddDataDefinitionDetailFilters(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDetailRomFilterItemsOnDataDefinition(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_DEFINITION);
          }
          
     /**
      * Data-source detail filters and data-subset filters both go into the same filter, both with
      * the DATA_SOURCE domain. The dataSource argument is not used.
      */
     public void traverseRomToAddDataSourceDetailFilters(RomDataDefinition romDataDefinition, Filter dataFilter,DataSourceInterface dataSource)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDetailRomFilterItemsOnDataSource(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_SOURCE);

          filterList = RomUtil.getListOfDataSubsetFilterItems(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_SOURCE);
          }    
 
     public void traverseRomToSetupAllOther(RomDataDefinition romDataDefinition)
          {  
          _allOtherForRankAndPostAggregateFilter = RomUtil.getAllOtherForRankAndPostAggregateFilter(romDataDefinition);
          }

     /**
      * Unlike addDataDetailFilters, this sets no domain and ignores timeframes on the filter
      * items.
      */
     public void traverseRomToAddDataSubsetFilters(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDataSubsetFilterItems(romDataDefinition);
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                         
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            boolean swapOutParametersForResolvedValues = true;                            
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                             dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }

     
     /**
      * Returns the first transferable measure whose applied aggregation is "average", or null if
      * there is none. Hidden measures are never returned.
      */
     public MeasureColumn getVisibleMeasureWithAverageAggregation()
          {
          for (MeasureColumn measureColumn : _measureList)
               {
               if (measureColumn.isNotForTransfer()==false)
                    {
                    if (EqualsUtil.areEquals(measureColumn.getAppliedAggregation(),"average"))
                         {
                         return measureColumn;
                         }
                    }
               }
          return null;
          }
          
     /**
      * Runs only when a post-aggregate filter is defined. The filter is evaluated as a hidden
      * calculated measure in the mid-tier rather than by the server.
      */
     public void convertPostAggregateFiltersToPostAggregateCalculation()
          {
          if  (_dataPostAggregateFilter!=null && _dataPostAggregateFilter.isFilterDefined())
               {
               MeasureColumn measureColumn = QueryRunnerHelper.convertPostAggregateWhereClauseToPostAggregateCalculatedMeasure(this);
               // Indicate that the filter will be accomplished in mid-tier.
               measureColumn.setNotForTransfer();// We are not interested in adding it to result.
               measureColumn.setNeedPostAggregateResult(true);
               addMeasure(measureColumn);
               }
          } 
          
          
     /**
      * Aggregate filter items are parsed like the subset filters: parameters are resolved and no
      * domain is set.
      */
     public void traverseRomToParsePostAggregateFilter(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfAggregateRomFilterItems(romDataDefinition);
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                         
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            boolean swapOutParametersForResolvedValues = true;                            
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                             dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }
     
     }
