package com.ralnoro.bidata.query.binning;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creates and holds common static binning methods.
 *
 */
public class BinQueryHelper 
{
    /** 
     * Rebuilds the query, taking the identifier of the binning definition
     * and adding a binned category column for that variable, with
     * range boundary columns computed on external conversion.
     * @param queryToRebuild
     *      the query to add the client-computed fields onto.
     * @param parsedBinningDefinition
     *      the bin information, which has the identifier, lower bound, width and upper bound
     *      needed to help build the query.
     * @param derivedMeasures
     *      the range boundary columns for the variable.
     * @param binType
     *      the way the bins are generated.
     */
    public static void rebuildQueryConvertingIdentifierIntoRangeBoundaries(QueryProperties queryToRebuild, 
            BinInformation parsedBinningDefinition,
            List<RangeBoundaryColumn> derivedMeasures,
            BinType binType)
    {
        // Stays empty when no definition is given or the column is not found, and nothing is added
        // to the query then.
        List<RangeBoundaryColumn> columnsToCreateOnExternalResultList = new ArrayList<RangeBoundaryColumn>();
        
        if (parsedBinningDefinition != null)
        {
            //get some objects...
            String referenceColumnIdentifierName = parsedBinningDefinition.getIdentifier();
            Double minimumValue = parsedBinningDefinition.getLowerBound();
            Double binWidth = parsedBinningDefinition.getWidth();
            Double maximumValue = parsedBinningDefinition.getUpperBound();
            
            NamedColumnInterface referenceColumn = null;
            
            //find the column.
            referenceColumn = queryToRebuild.getMeasureWithIdentifierName(referenceColumnIdentifierName);
            
            // Measures are searched first, so a measure wins over a category column with the same
            // identifier.
            if (referenceColumn == null)
                referenceColumn = queryToRebuild.getCategoryColumnWithIdentifierName(referenceColumnIdentifierName);
            
            //we found it
            if (referenceColumn != null)
            {
                String binnedColumnIdentifierName = null;
                String binnedColumnName = null;
                String referenceColumnLabel = null;
                String formatToApplyToBinnedAxis = null;
                String dataType = null;
                Map<String, String> propertyMap = null;
                CategoryColumn binnedMeasureCategoryColumn = null;
                
                binnedColumnIdentifierName = getBinnedIdentifierName(referenceColumn.getName());
                binnedColumnName = referenceColumn.getName();
                referenceColumnLabel = referenceColumn.getLabel();
                formatToApplyToBinnedAxis = referenceColumn.getFormatToApplyByClient();
                dataType = referenceColumn.getDataType();
                propertyMap = referenceColumn.getPropertyMap();
                // This writes into the map returned by the reference column, so the marks may also
                // land on that column if the map is not a copy.
                propertyMap.put("originalName", referenceColumn.getName());
                propertyMap.put("removeColumnOnExternalConversion", "true");
                
                //add a hierarchy associated with a bin column. Just 1 top-level needed.
                binnedMeasureCategoryColumn = BinQueryHelper.addHierarchyForReferenceColumn(
                binnedColumnIdentifierName,
                referenceColumnLabel,
                dataType,
                queryToRebuild,
                minimumValue,
                binWidth,
                maximumValue,
                binnedColumnName,
                BinLocation.bottom,
                binType);
                // The property map is attached after the hierarchy exists, so the binned column
                // carries originalName and the removal flag.
                binnedMeasureCategoryColumn.addPropertyMap(propertyMap);
                
                //the boundary columns are computed when the result is converted externally.
                for (RangeBoundaryColumn rangeBoundaryColumn : derivedMeasures)
                {
                    // Null entries in derivedMeasures are skipped; a null list itself throws a
                    // NullPointerException.
                    if (rangeBoundaryColumn != null)
                    {
                        //the lower and upper boundary columns take on the format of the reference column.
                        rangeBoundaryColumn.setFormatToApply(formatToApplyToBinnedAxis);
                                                
                        //additional work to compute other columns
                        BinQueryHelper.setupBoundaryColumnForComputation(
                        rangeBoundaryColumn,
                        binWidth,
                        minimumValue,
                        binnedColumnIdentifierName);
                        
                        columnsToCreateOnExternalResultList.add(rangeBoundaryColumn);
                    }
                }
                
                //hide and don't gather the measure just used.
                queryToRebuild.hideAndDoNotGatherMeasure(referenceColumnIdentifierName);
                // The original measure is hidden and not gathered, leaving the binned column to
                // stand in for it.
                queryToRebuild.hideHierarchy(referenceColumnIdentifierName);
                
                // An existing value is appended to only when it is a List; any other type is left
                // as is and the new columns are dropped.
                if (queryToRebuild.getPropertyToAddToResultPropertyMap("columnsToCreateOnExternalResult") != null)
                {
                    //add to object
                    Object existingPossibleList = queryToRebuild.getPropertyToAddToResultPropertyMap("columnsToCreateOnExternalResult");
                    
                    if (existingPossibleList instanceof List)
                    {
                        @SuppressWarnings("unchecked")
                        List<Object> existingList = (List<Object>)existingPossibleList;
                        
                        existingList.addAll(columnsToCreateOnExternalResultList);
                    }
                }
                else
                {
                    //add the object whole cloth
                    queryToRebuild.addPropertyToResultPropertyMap("columnsToCreateOnExternalResult", columnsToCreateOnExternalResultList);
                }
            }
        }
    }
    
    /**
     * Gets the bin identifier name based on the reference column name.
     * @param referenceColumnName
     *      the reference column name to turn into a binned measure name, to be used as a hierarchy identifier.
     * @return 
     *      the identifier name.
     */
    public static String getBinnedIdentifierName(String referenceColumnName)
    {
        // For a column "age" this yields "age#binnedMeasure"; a null name goes through
        // StringUtil.toString first.
        String returnValue = new StringBuilder().append(StringUtil.toString(referenceColumnName)).append("#").append("binnedMeasure").toString();
        
        return returnValue;
    }
    
    /**
     * Adds a hierarchy based on a reference column.
     * @param binnedColumnIdentifier
     *      the identifier for the binnedColumn.
     * @param referenceColumnLabel
     *      the reference column label.
     * @param dataType
     *      the data type the reference column should have.
     * @param queryToRebuild
     *      the query we want to add the hierarchy onto.
     * @param minimumValue
     *      the lowest value that may be displayed (lower bin boundary)
     * @param binWidth
     *      the width of the bins.
     * @param maximumValue
     *      the maximum value that may be displayed (upper bin boundary)
     * @param inputVariableName
     *      the input measure.
     * @param binLocation
     *      where we want the bins positioned.
     * @param binType
     *      the way the bins are generated.
     * @return
     *      the category column that was added on.
     */
    public static CategoryColumn addHierarchyForReferenceColumn(
            String binnedColumnIdentifier,
            String referenceColumnLabel,
            String dataType,
            QueryProperties queryToRebuild,
            Double minimumValue,
            Double binWidth,
            Double maximumValue,
            String inputVariableName,
            BinLocation binLocation,
            BinType binType)
    {
        String hierarchyType = "column";
        CalculationOperation calculation = null;
        String formatToApplyClient = "BEST.";
        
        // Both branches currently build the same fixed-bin calculation, so binType does not change
        // the result here.
        if (EqualsUtil.areEquals(binType, BinType.filterPanel))
        {
            calculation = generateCalculationForFixedBin(
                    inputVariableName, 
                    minimumValue, 
                    binWidth,
                    maximumValue,
                    queryToRebuild.getDataErrorHandler());
        }
        else
        {
            calculation = generateCalculationForFixedBin(inputVariableName, minimumValue, binWidth, maximumValue, queryToRebuild.getDataErrorHandler());
        }
        
        String timeFrameLabel = "invalidTimeframe";
        String innerInterval = IntervalType.unknown.toString();
        String outerInterval = IntervalType.unknown.toString();
        boolean createComputedMemberOnExecution = false;
        
        //create the binned category column.
        CategoryColumn referenceCategoryColumn = CategoryColumn.getInstanceForCalculation(
        queryToRebuild.getCalculationSupportInfo(),
        binnedColumnIdentifier,
        hierarchyType,
        referenceColumnLabel,
        formatToApplyClient,
        dataType,
        calculation, 
        timeFrameLabel,
        innerInterval,
        outerInterval,
        createComputedMemberOnExecution);
        
        // The binned column is forced visible, unlike the reference column which the caller hides.
        referenceCategoryColumn.getColumnUsage().setVisible(true);
        
        Hierarchy hierarchy = queryToRebuild.createSingleLevelHierarchy(referenceCategoryColumn, hierarchyType);
        queryToRebuild.addHierarchy(hierarchy);
        
        return referenceCategoryColumn;
    }
    
    /**
     * Generates the calculation that puts the data element into a bin:
     * <p>
     * bin index = floor((cond(measure &gt; maximum - binWidth / 2, maximum - binWidth / 2, measure) - minimum) / binWidth)
     * <p>
     * Values above the middle of the top bin are placed into the top bin.
     * @param measureName
     *      the input measure name the binning is organized around.
     * @param minimumValue
     *      the minimum reference column value (bottommost bin boundary)
     * @param binWidth
     *      the size of the bins
     * @param maximumValue
     *      the maximum value reference column (topmost bin boundary)
     * @param dataErrorHandler
     *      the handler to determine missing values. May be null in testing cases.
     * @return
     *      the bin index calculation.
     */
    public static CalculationOperation generateCalculationForFixedBin(String measureName, Double minimumValue, Double binWidth, Double maximumValue, DataErrorHandlerInterface dataErrorHandler)
    {
        //turn input arguments into calculation operations
        Double topOfBinimumBin = maximumValue - (binWidth / 2);
        // Null bounds or width unbox here and throw a NullPointerException. Example: max 100,
        // width 10 gives 95, so 100 maps to floor((95 - min)/10), the top bin, not one past it.
        CalculationOperation inputVariableOperation = CalculationOperation.getInstanceForDataItem(measureName, dataErrorHandler);
        CalculationOperation binWidthOperation = CalculationOperation.getInstanceForDouble(binWidth, dataErrorHandler);
        CalculationOperation minimumValueOperation = CalculationOperation.getInstanceForDouble(minimumValue, dataErrorHandler);
        CalculationOperation minimumValueOffsetByMidpoint = CalculationOperation.getInstanceForDouble(topOfBinimumBin, dataErrorHandler);
        
        // Values above the midpoint of the top bin are clamped to that midpoint, so the maximum
        // itself does not open an extra bin.
        CalculationOperation conditionBigger = new CalculationOperation(CalculationOperators.gt);
        conditionBigger.addOperand(inputVariableOperation);
        conditionBigger.addOperand(minimumValueOffsetByMidpoint); 
        
        CalculationOperation validValueOperation = new CalculationOperation(CalculationOperators.cond);
        validValueOperation.addOperand(conditionBigger);     //condition
        validValueOperation.addOperand(minimumValueOffsetByMidpoint);      //value if the condition holds
        validValueOperation.addOperand(inputVariableOperation);              //value otherwise
        
        // With min 0 and width 10, a value of 37 gives floor(37/10) = 3, a zero-based bin index.
        CalculationOperation validValueOffsetByMinimum = new CalculationOperation(CalculationOperators.minus);
        validValueOffsetByMinimum.addOperand(validValueOperation);
        validValueOffsetByMinimum.addOperand(minimumValueOperation);
        
        CalculationOperation validValueBinDivision = new CalculationOperation(CalculationOperators.div);
        validValueBinDivision.addOperand(validValueOffsetByMinimum);
        validValueBinDivision.addOperand(binWidthOperation);
        
        // A zero width divides by zero; a value below the minimum gives a negative index.
        CalculationOperation binFunction = new CalculationOperation(CalculationOperators.floor);
        binFunction.addOperand(validValueBinDivision);
        
        return binFunction;
    }
    
    /**
     * Sets up a boundary column for data computation
     * @param referenceBoundaryColumn
     *      the boundary column
     * @param binWidth
     *      the bin width
     * @param minimumValue
     *      the minimum data value
     * @param dataIdentifierName
     *      the data item identifier concerned.
     */
    public static void setupBoundaryColumnForComputation(RangeBoundaryColumn referenceBoundaryColumn, Double binWidth, Double minimumValue, String dataIdentifierName)
    {
        if (referenceBoundaryColumn != null)
        {
            referenceBoundaryColumn.setBinWidth(binWidth);
            referenceBoundaryColumn.setBottomOfRange(minimumValue);
            referenceBoundaryColumn.setDataItemIdentifierWithBinnedInteger(dataIdentifierName);
            // These settings let the boundary values be computed when the result is converted,
            // from the bin index, the bottom of the range and the width.
            referenceBoundaryColumn.setComputeBinOnExternalConversion(true);
        }
    }
    
    /**
     * Adds a datastep operation that inserts missing values into the binned series.
     * @param queryToRebuild
     *      the query to add the datastep operation to.
     * @param binnedMeasureIdentifier
     *      the identifier for the binned measure.
     */
    public static void addDataStepToInsertMissingValuesIntoBinnedSeries(QueryProperties queryToRebuild, String binnedMeasureIdentifier)
    {
        // The data step fills gaps in the binned series for the given identifier; it runs as part
        // of the query's data steps.
        DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.insertMissingValuesIntoBinnedSeries);
        GenericDataStepOperand identifierOperand = GenericDataStepOperand.getIdentifierInstance(binnedMeasureIdentifier, queryToRebuild.getDataErrorHandler());
        dataStepOperation.addOperand(identifierOperand);
        
        //add data step operation
        queryToRebuild.addDataStepOperation(dataStepOperation);
    }
}
