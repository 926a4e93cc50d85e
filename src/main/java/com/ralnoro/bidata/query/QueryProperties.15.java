package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperationVisitorInterface;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the per-query state (hierarchies, measures, hidden columns, filters, limits, error
 * handler) and rewrites post-aggregate calculations into references to extra hidden measures that
 * the query must fetch.
 */
public class QueryProperties implements QueryPropertiesInterface
{   
    private Filter _dataPostAggregateFilter = new Filter();

    private RomDataDefinition _romDataDefinition;
    private boolean _rendersNothingIfClientRowCountExceeded = false;
    
    private DataSourceInterface _dataSource = null;

    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    
    private List<Hierarchy>         _hierarchyList = new ArrayList<Hierarchy>();
    private List<MeasureColumn>     _measureList   = new ArrayList<MeasureColumn>();
    private List<NamedColumnInterface> _hiddenList = new ArrayList<NamedColumnInterface>();
    
    private String  _primaryName;
       
    private QueryLimits _queryLimits = new QueryLimits();

    /**
     * Built from the same QueryLimits instance held in _queryLimits, so field order matters:
     * moving this above _queryLimits would pass null to the provider.
     */
    private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);

    /**
     * Walks the calculation and, for each aggregate, firstValue, lastValue, percentile or
     * percentage node, adds a backing measure to the query and swaps the node for a reference to
     * that measure's aggregated total. A null calculation does nothing.
     */
    public void rebuildPostAggregateCalculationsAddingMeasures(CalculationOperation calculation)
    {
        if (calculation != null)
        {
            calculation.visitOperations(new AbstractOperationVisitorInterface()
            {
                // Counts visits across the whole walk; the check against 500 below stops the
                // visitation if replacements keep producing nodes to visit.
                int emergencyExit = 0;

                @Override
                public boolean start() { return true; }

                @Override
                public boolean visit(AbstractOperation operation)
                {
                    ++ emergencyExit;
                    // Once the count reaches 500, every later visit returns false, which ends the
                    // walk with the remaining nodes left unchanged.
                    if (emergencyExit < 500)
                    {
                        // must be a visitation of a post aggregation
                        // 1.  need to add the aggregate as a query measure
                        // 2.  modify calculation to reference that new measure
                        MeasureColumn aggregatedMeasure = null;
                        TotalType totalType = null;
                        // Operand order differs per operator: aggregate puts the aggregation name
                        // first and the total level second, while the other operators put the
                        // total level first.
                        if (operation.usesOperator(CalculationOperators.aggregate))
                        {
                            // simple aggregation
                            OperandInterface totalLevel = operation.getOperand(1);
                            OperandInterface aggregation = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            // The total level operand is read twice, once to build the measure and
                            // once as a string that picks the TotalType for the replacement
                            // reference.
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.firstValue))
                        {
                            // firstValue aggregation
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface sequenceDataItem = operation.getOperand(2);
                            OperandInterface missingOption = operation.getOperand(3);
                            
                            String missingOptionString = missingOption.getExpressionAsString();
                                                        
                            // firstValue is the name used when the missing option is neither
                            // ignoreMissing nor includeMissing; the match is case-insensitive.
                            OperandInterface aggregation = new GenericOperand("firstValue", _dataErrorHandler);
                            
                            if ("ignoreMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("firstNotEmpty", _dataErrorHandler);
                            }
                            else if ("includeMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("first", _dataErrorHandler);
                            }
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // The sequence operand is cast to GenericOperand, so any other operand
                            // type here throws ClassCastException. If the data item cannot be
                            // found, the measure keeps no sequence column and no error is
                            // reported.
                            if(sequenceDataItem != null)
                            {
                                // If createAggregatedMeasureColumn returned null, the setters
                                // below would throw before the null check further down is reached.
                                String sequenceDataItemIdentifier = ((GenericOperand)sequenceDataItem).getDataItemIdentifier();
                                NamedColumnInterface sequenceColumn = getNamedColumnWithIdentifierName(sequenceDataItemIdentifier);
            
                                if(sequenceColumn != null)
                                {
                                    String sequenceColumnName = sequenceColumn.getUnbinnedColumnName();
                                    // The server receives the unbinned column name, while the data
                                    // item identifier is the name of the column found in this
                                    // query.
                                    aggregatedMeasure.setSequenceColumnName(sequenceColumnName);
                                    aggregatedMeasure.setSequenceDataItemIdentifier(sequenceColumn.getName());
                                }
                            }
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.lastValue))
                        {
                            // lastValue aggregation
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface sequenceDataItem = operation.getOperand(2);
                            OperandInterface missingOption = operation.getOperand(3);
                            
                            String missingOptionString = missingOption.getExpressionAsString();
                                                        
                            // Mirrors the firstValue branch: lastValue is the fallback,
                            // lastNotEmpty is used for ignoreMissing and last for includeMissing.
                            OperandInterface aggregation = new GenericOperand("lastValue", _dataErrorHandler);
                            
                            if ("ignoreMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("lastNotEmpty", _dataErrorHandler);
                            }
                            else if ("includeMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("last", _dataErrorHandler);
                            }
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                                  
                            if(sequenceDataItem != null)
                            {
                                String sequenceDataItemIdentifier = ((GenericOperand)sequenceDataItem).getDataItemIdentifier();
                                NamedColumnInterface sequenceColumn = getNamedColumnWithIdentifierName(sequenceDataItemIdentifier);
            
                                if(sequenceColumn != null)
                                {
                                    String sequenceColumnName = sequenceColumn.getUnbinnedColumnName();
                                    aggregatedMeasure.setSequenceColumnName(sequenceColumnName);
                                    aggregatedMeasure.setSequenceDataItemIdentifier(sequenceColumn.getName());
                                }
                            }
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentile))
                        {
                            // percentile aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentile value
                            OperandInterface aggregation = new GenericOperand("percentile", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentileValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // The percentile operand must be a decimal string. Double.parseDouble
                            // throws NumberFormatException on anything else and
                            // NullPointerException on null, and that escapes the visitor.
                            double percentValueOne = Double.parseDouble(percentileValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageGreaterThan))
                        {
                            // percentageGreaterThan aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentage value
                            OperandInterface aggregation = new GenericOperand("percentageGreaterThan", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            double percentValueOne = Double.parseDouble(percentageValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageLessThan))
                        {
                            // percentageLessThan aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentage value
                            OperandInterface aggregation = new GenericOperand("percentageLessThan", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            double percentValueOne = Double.parseDouble(percentageValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageInRange))
                        {
                            // percentageInRange aggregation
                            // operands are Total Level Operand, detail operation or reference,
                            // StartPointPercentage value, EndPointPercentage value
                            OperandInterface aggregation = new GenericOperand("percentageInRange", _dataErrorHandler) ;
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageStartOperand = operation.getOperand(2);
                            OperandInterface percentageEndOperand = operation.getOperand(3);
                           
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // Start and end are kept in that order as value one and value two. The
                            // start is not checked against the end.
                            double percentValueOne = Double.parseDouble(percentageStartOperand.getExpressionAsString());
                            double percentValueTwo = Double.parseDouble(percentageEndOperand.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                            aggregatedMeasure.setPercentValueTwo(percentValueTwo);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else 
                        {
                            // this visitation can be ignored
                            return true;
                        }
        
                        // by the time we get here .. hopefully one of the cases actually built/located the data
                        if (aggregatedMeasure != null)
                        {
                            // Flag and add the measure before the node is replaced, so the new
                            // reference points to a measure that the query will request.
                            aggregatedMeasure.setNeedPostAggregateResult(true);
                            addMeasure(aggregatedMeasure);
                            
                            // replace this node with a reference to the new aggregated total
                            CalculationOperation newCalculationWithPostAggregateMeasure = CalculationOperation.getInstanceForAggregatedTotal(aggregatedMeasure.getName(), totalType, _dataErrorHandler);
                           
                            // see if we need to rebuild a count distinct calculation
                            boolean rebuildCountDistinctRemovingMissing = false;
            
                            // When missing values are ignored in count distinct,
                            // countDistinct(detail) is rewritten as countDistinct -
                            // max(cond(ismissing(detail),1,0)). For example, values {A, B,
                            // missing} give 3 - 1 = 2; with no missing values this gives 2 - 0 =
                            // 2.
                            if (_queryLimits.getIgnoreMissingInCountDistinct())
                            {
                                if (operation.usesOperator(CalculationOperators.aggregate))
                                {
                                    OperandInterface aggregation = operation.getOperand(0);
            
                                    // Only the aggregate operator with a countDistinct operand is
                                    // rewritten. firstValue, percentile and the other operators
                                    // always take the plain replacement.
                                    if (EqualsUtil.areEquals("countDistinct", aggregation.getExpressionAsString()))
                                    {
                                        rebuildCountDistinctRemovingMissing = true;
                                    }
                                }
                            }
            
                            if (rebuildCountDistinctRemovingMissing)
                            {
                                CalculationOperation minusCalculation = new CalculationOperation(CalculationOperators.minus);
                                minusCalculation.addOperand(newCalculationWithPostAggregateMeasure);
            
                                OperandInterface aggregation = new GenericOperand("max", _dataErrorHandler);
                                // The aggregate operator puts the total level at operand 1 and the
                                // detail at operand 2, so these indexes match the aggregate branch
                                // above.
                                OperandInterface totalLevel = operation.getOperand(1);
                                OperandInterface detailOperationOrReference = operation.getOperand(2);
                                MeasureColumn missingDetailMeasure = createMeasureForTestingMissing(detailOperationOrReference);
            
                                // do not transfer backing measure to client
                                missingDetailMeasure.setNotForTransfer();
            
                                // support post aggregate processing
                                addMeasure(missingDetailMeasure);
            
                                CalculationOperation referenceToDetailTest = CalculationOperation.getInstanceForDataItem(missingDetailMeasure.getName(), _dataErrorHandler);
            
                                // This assumes createAggregatedMeasureColumn can build a measure
                                // from the new reference. A null result would throw on the next
                                // line.
                                MeasureColumn aggregatedDetailTestMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                                                          aggregation,
                                                                                                          referenceToDetailTest);
                                aggregatedDetailTestMeasure.setNeedPostAggregateResult(true);
                                addMeasure(aggregatedDetailTestMeasure);
            
                                String totalLevelString = totalLevel.getExpressionAsString();
                                totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                                CalculationOperation newDetailTestPostAggregateMeasure = CalculationOperation.getInstanceForAggregatedTotal(aggregatedDetailTestMeasure.getName(),totalType,_dataErrorHandler);
                                minusCalculation.addOperand(newDetailTestPostAggregateMeasure);
            
                                // use this minus calculation to replace current operation
                                operation.replaceOperation(minusCalculation);
                            }
                            else
                            {
                                operation.replaceOperation(newCalculationWithPostAggregateMeasure);
                            }
                        }
                        else
                        {
                            // Reached when an operator was recognised but no measure could be
                            // built, for example when a referenced column is missing. The node is
                            // left in place and the visit still returns true.
                            String message = "Failed to parse:";
                                   message += calculation.toString();
        
                            DataError dataError = new DataError(ErrorLevel.Severe,
                                                                ErrorType.parseError,
                                                                new Exception(message));
        
                            _dataErrorHandler.addError(dataError);
                            // The result of this call is discarded.
                            calculation.toString();
                        }
                        return true;                    
                    }
                    // too many visits, stop the visitation
                    return false;
                }
                
                @Override
                public boolean end()
                {
                    // if all the post aggregates got pulled out .. the length of this calculation will have changed
                    calculation.recursivelyResolveLength(getCalculationSupportInfo());
                    return true;
                }
            });
        }
    }
    
    /**
     * Builds a hidden page measure whose calculation is cond(ismissing(detail), 1, 0), aggregated
     * with min and typed double. The caller aggregates it again with max, so the total is 1 when
     * any detail value is missing.
     */
    private MeasureColumn createMeasureForTestingMissing(OperandInterface detailOperationOrReference)
    {
        // make a temp measure for this case
        String calculatedMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
        String axisType = "page" ;
        String label = "";
        String format = "BEST.";
        String aggregation = "min";
                
        // generate cond(ismissing(detail), 1, 0)
        
        CalculationOperation condCalculation = new CalculationOperation(CalculationOperators.cond);
        CalculationOperation isMissingCalculation = new CalculationOperation(CalculationOperators.ismissing);
        isMissingCalculation.addOperand(detailOperationOrReference);
        CalculationOperation one = CalculationOperation.getInstanceForDouble(1,_dataErrorHandler);
        CalculationOperation zero = CalculationOperation.getInstanceForDouble(0,_dataErrorHandler);    
        condCalculation.addOperand(isMissingCalculation);
        condCalculation.addOperand(one);
        condCalculation.addOperand(zero);
        boolean isPostAggregateCalculation = false;
        String binOption = "none";
        String dataType = "double";
        MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation( getCalculationSupportInfo(),
                                                                               calculatedMeasureIdentifier,
                                                                               axisType,
                                                                               label,
                                                                               format,
                                                                               aggregation,
                                                                               condCalculation,
                                                                               binOption,
                                                                               dataType,
                                                                               isPostAggregateCalculation);
        return measureColumn;
    }
    
    /**
     * Returns the measure to fetch for aggregation(detail) at a total level, or null if any
     * operand is null, the referenced column is unknown, or the detail is neither a GenericOperand
     * nor a CalculationOperation. Any measure built here gets an identifier that is unique within
     * the query.
     */
    private MeasureColumn createAggregatedMeasureColumn(OperandInterface totalLevel,
                                                        OperandInterface aggregation,
                                                        OperandInterface detailOperationOrReference)
    {
        MeasureColumn aggregatedMeasure=null;
        if (totalLevel != null && aggregation != null && detailOperationOrReference != null)
        {            
            String aggregationString = aggregation.getExpressionAsString();
           
            // hope that the display name isn't needed .. but we don't know it at this point
            String label = "";   

            String aggregatedMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

            // totalCount ignores the detail operand and becomes a frequency measure; only its
            // existence matters for rebuilding.
            if (EqualsUtil.areEquals(aggregationString,"totalCount"))
            {
                // catch special case
                aggregatedMeasure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(),
                                                                          aggregatedMeasureIdentifier,
                                                                          "BEST.",
                                                                          "page",
                                                                          label);
                 
                // must mark as not for transfer because only existence is needed for postaggregate processing rebuilding                                        
                aggregatedMeasure.setNotForTransfer();                               
            }                                
            else if (detailOperationOrReference instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)detailOperationOrReference;
                String dataItemIdentifier = genericOperand.getDataItemIdentifier();

                // we could have been given a measure or a category column
                MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(dataItemIdentifier);
                CategoryColumn referencedCategoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);

                if ( referencedMeasureColumn != null || referencedCategoryColumn != null )
                {
                    // An existing measure is reused only when its applied aggregation matches
                    // exactly. A reused measure keeps its own transfer setting and is added to the
                    // query again by the caller.
                    if (referencedMeasureColumn != null &&
                        EqualsUtil.areEquals(referencedMeasureColumn.getAppliedAggregation(),aggregationString))
                    {
                        // we can reuse this!
                        aggregatedMeasure = referencedMeasureColumn;
                    }
                    else
                    {
                        // no reusable measure .. so make one
                        String binOption = "none";
                           
                        String format = RomUtil.getFormatForDataItem(dataItemIdentifier,
                                                                     _romDataDefinition,
                                                                     getDataItemResolutionInfo());

                        String externalColumnName = null;
                        String serverColumnName = null;
                        
                        // Binned form means the client-facing name is the binned column while the
                        // server still reads the unbinned one. Raw form uses the unbinned column
                        // for both.
                        if ( genericOperand.getExplicitlyUseBinnedForm() ) 
                        {
                            
                            if ( referencedMeasureColumn != null ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getBinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            // If both a measure and a category share the identifier, the category
                            // names win because they are assigned last.
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getBinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }
                        else if ( genericOperand.getExplicitlyUseRawForm() ) 
                        {
                            
                            if ( referencedMeasureColumn != null ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }
                        else
                        {
                            // the natural form for the usage
                            if ( referencedMeasureColumn != null  ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getBinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }           
                        // The data type is looked up on the server by the unbinned name, within
                        // the fast socket timeout.
                        String dataType = DataSourceUtil.getDataType( serverColumnName, 
                                                                      _dataSource,
                                                                      _dataErrorHandler,
                                                                      getQueryLimits().getFastSocketTimeout() ) ;
                        String axisType = "page";
                        
                        aggregatedMeasure = new MeasureColumn(aggregatedMeasureIdentifier,
                                                              axisType,
                                                              format,
                                                              dataType,
                                                              label,
                                                              aggregationString,
                                                              externalColumnName,
                                                              binOption,
                                                              false, 
                                                              getCalculationSupportInfo());

                        // mark this measure so it isn't rendered to the client .
                        aggregatedMeasure.setNotForTransfer() ;
                    }                            
                }
                else
                {
                    DataError dataError = new DataError(ErrorLevel.Severe,
                                                        ErrorType.invalidInternalState,
                                                        new Exception("unable to find dependent column named (make sure add data items that don't exist is called):"+dataItemIdentifier));
                    getDataErrorHandler().addError(dataError); 
                    return null;
                }
            }                            
            else if (detailOperationOrReference instanceof CalculationOperation)
            {
                CalculationOperation detailCalculation = (CalculationOperation)detailOperationOrReference;
                
                List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
                
                // Referenced data items are added to the query first, so the epsilon rebuild and
                // type lookup below can resolve them.
                addDataItemsThatDontExist(detailCalculation.getReferencedDataItemIdentifiers(false),dataItemIdentifiersBeingResolved);
                
                // rebuild the detail calculation using the epsilon building version
                detailCalculation.rebuildCalculationsForEpsilon(this);
    
                boolean isPostAggregateCalculation = false;
                String binOption = "none";
                String dataType = "double" ;                
                
                // if the data type of this calculation is not double .. then assume as it will be aggregated
                // the result will have to be a character
                ServerColumnType serverColumnType = ServerColumnType.getType(detailCalculation,getCalculationSupportInfo());
                
                // Any non-double result type is treated as character, so the aggregated value is
                // assumed to be text.
                if ( !EqualsUtil.areEquals(serverColumnType, ServerColumnType.lasrDouble) )
                {
                    dataType = "character" ;
                }
                                      
                aggregatedMeasure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                            aggregatedMeasureIdentifier,
                                                                            "page",
                                                                            label,
                                                                            "BEST.",
                                                                            aggregationString,
                                                                            detailCalculation,
                                                                            binOption,
                                                                            dataType,
                                                                            isPostAggregateCalculation);                    
                // must mark as not for transfer because only existence is needed for postaggregate processing rebuilding                                        
                aggregatedMeasure.setNotForTransfer();                               
            }
        }
        return aggregatedMeasure;
    }      

    /**
     * Returns a new list with measures first, then every hierarchy's category levels in order,
     * then hidden columns. Changing the returned list does not change this object's lists.
     */
    public List<NamedColumnInterface> getNamedColumnList()
    {
        List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        
        if( _measureList != null)
        {
           namedColumnList.addAll(_measureList);
        }
         
        if( _hierarchyList != null)
        {
            for ( Hierarchy hierarchy : _hierarchyList )
            {
                if ( hierarchy != null )
                {
                    List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList() ;
    
                    if ( categoryColumnList != null)
                    {
                        namedColumnList.addAll(categoryColumnList);
                    }
                }
            }
        }
        
        // _hiddenList has no null check, unlike the two lists above.
        namedColumnList.addAll(_hiddenList);

        return namedColumnList;
    }

    
    public String getName()
    {
        return _primaryName ;
    }
    
    /**
     * A null handler is ignored, so there is always a handler to report errors to.
     */
    public void setDataErrorHandler( DataErrorHandlerInterface dataErrorHandler )
    {
        if ( dataErrorHandler != null )
        {
            _dataErrorHandler = dataErrorHandler ;  
        }
    }

    /**
     * Sets the flag only for a multidimensional query that also contains a detail item. The flag
     * is never cleared here.
     */
    public void turnOnSpecializedQueryOverflowBehavior()
    {
        // if we are a multidimensional report that contains a detail data item
        // then we should not render any postaggregate values if the total number
        // of client rows exceeds the threshold
        if (isMultidimensionalQuery(_romDataDefinition) && LasrQueryRunnerHelper.isDetail(_romDataDefinition))
        {
            _rendersNothingIfClientRowCountExceeded = true ;
        }
    }

    
    /**
     * Has an effect only when a post-aggregate filter is defined. Each non-null top-level filter
     * operation recursively replaces default aggregate statistics using the current aggregation
     * lookup.
     */
    public void cleanDefaultValues()
    {
        if (isPostAggregateFilterDefined())
        {
            List<FilterOperation> filterOperationList = _dataPostAggregateFilter.getFilterOperationList();
            for (FilterOperation filterOperation : filterOperationList)
            {
                if ( filterOperation != null )
                {
                    filterOperation.recusivelyFixDefaultAggregateStatistics(getAggregationLookup(), _dataErrorHandler );
                }                    
            }
        }        
    }
}
