package com.ralnoro.bidata.query;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepHelper;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.result.postAggregate.PostAggregateCalculationHelper;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A data container for query properties
 */
public class QueryProperties implements QueryPropertiesInterface {

  private Filter _dataDetailFilter = new Filter();
  private Filter _brushDetailFilter = new Filter();
  private Filter _brushPostAggregateFilter = new Filter();

  private RomDataDefinition _romDataDefinition;

  private DataSteps _dataSteps = new DataSteps();

  private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

  private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
  
  private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
    
  // tracks whether a brush column was specifically requested for inclusion in the output
  private boolean _brushColumnRequested = false;

  private MeasureColumn createAggregationForDetail(String aggregation, String dataItemIdentifier, String format, String axisType, String label, String externalColumnName, boolean isUserChosenFormat) {
    // Returns null when aggregation is null.
    MeasureColumn measure = null;
    String binOption = "none";
    String dataType = "double";
    boolean isPostAggregateCalculation = false;
    
    if (aggregation != null) {
      LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(aggregation, _dataErrorHandler);
      // A null result from the aggregation lookup would throw a NullPointerException in this
      // switch.
      switch (lasrAgg) {
      // calls that return a missing value for non-detail queries
      case KURTOSIS:
      case SKEWNESS:
      case Std:
      case Stderr:
      case Var:
      case Cv:
        // These statistics are replaced by a constant NaN calculation, giving a missing value
        // instead of a LASR aggregation.
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(Double.NaN, _dataErrorHandler);
        measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, aggregation, calculationOperation, binOption, dataType, isPostAggregateCalculation);
        String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        break;
      case Nmiss:
        // Nmiss becomes an nmiss calculation over the data item itself rather than a plain
        // aggregated column.
        calculationOperation = new CalculationOperation(CalculationOperators.nmiss);
        CalculationOperation co = CalculationOperation.getInstanceForDataItem(dataItemIdentifier, _dataErrorHandler);
        calculationOperation.addOperand(co);
        measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, aggregation, calculationOperation, binOption, dataType, isPostAggregateCalculation);
        baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        break;
      default:
        // Every other aggregation keeps the aggregation string and the external column name; the
        // calculation branches above do not pass the external column name or the user-chosen
        // format flag.
        measure = new MeasureColumn(dataItemIdentifier, axisType, format, dataType, label, aggregation, externalColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
        baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
      }
    }

    return measure;
  }
 
  /**
   * Rewrites measures already in the list in place, using the same statistic groups as
   * createAggregationForDetail; measures with a null or empty execution aggregation are left
   * unchanged.
   */
  private void convertAggregations() {
    for (MeasureColumn measure : _measureList) {
      if (measure != null) {
        if ((measure.getExecutionAggregation() != null) && (measure.getExecutionAggregation().length() > 0)) {
          LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(measure.getExecutionAggregation(), _dataErrorHandler);
          switch (lasrAgg) {
          // calls that return a missing value for non-detail queries
          case KURTOSIS:
          case SKEWNESS:
          case Std:
          case Stderr:
          case Var:
          case Cv:
            measure.convertToMissing(getCalculationSupportInfo());
            break;
          case Nmiss:
            measure.convertToCountMissing(getCalculationSupportInfo());
            break;
          default:
            break;
          }
        }
      }
    }
  }

  /**
   * Provides whether this query includes auto-construct hierarchies
   * @return true if auto-construct hierarchies are included
   */
  public boolean isAutoConstructHierarchy() {
    boolean autoConstructHierarchy = false;
    if (_dataSteps != null) {
      if (_dataSteps.autoConstructHierarchy()) {
        autoConstructHierarchy = true;
      }
    }
    return autoConstructHierarchy;
  }

  /**
   * Whether datasteps have been defined for this query
   * @return TRUE if there are datasteps to reproduce
   */
  @Override
  public boolean areDataStepsDefined() {
    boolean dataStepsDefined = false;
    if (_dataSteps != null) {
      if (_dataSteps.areDataStepsDefined()) {
        dataStepsDefined = true;
      }
    }
    return dataStepsDefined;
  }
	
  /**
   * Check whether a specific operator has been used in datasteps
   * @param dataStepOperator The operator being checked
   * @return whether the data steps use the operator
   */
  public boolean isDataStepOperatorUsed(DataStepOperators dataStepOperator) {
    boolean result = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(dataStepOperator)) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Check whether a specific operator is asked for in the datasteps
   * @param dataStepOperator The operator being checked
   * @return whether the data steps use the operator
   */
  public boolean isDataStepOperatorAskedFor(DataStepOperators dataStepOperator) {
    boolean aAskedFor = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(dataStepOperator)) {
          aAskedFor = true;
        }
      }
    }
    return aAskedFor;
  }
  
  /**
   * Checks whether subtotals are referenced by the post aggregate measures
   * @return true if any subtotals are referenced
   */
  public boolean subtotalsExistExplicitlyOrImplicitly() {
    boolean askedFor = false;
    if (_dataSteps != null) {
      // Subtotal operators in DataSteps are checked but do not affect the result
      _dataSteps.isOperatorUsed(DataStepOperators.subtotal);
      _dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal);
      _dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal);

      // Identify if subtotal functions are referenced in post aggregate measures
      List<MeasureColumn> postAggregateMeasureList = getPostAggregateMeasures();
      // Only column and row subtotal references are checked; the result is false when _dataSteps
      // is null, even if measures reference subtotals.
      askedFor |= PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.columnSubtotal);
      askedFor |= PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.rowSubtotal);
    }
    return askedFor;
  }

  /**
   * Whether a specific datastep has been defined for this query
   * @param dataStepOperator Operator of interest
   * @return TRUE if the data step operation is defined
   */
  public boolean isDataStepDefinedWithOperator(DataStepOperators dataStepOperator) {
    boolean result = false;
    if (_dataSteps != null) {
      result = _dataSteps.isOperatorUsed(dataStepOperator);
    }
    return result;
  }

  /**
   * If a datastep is requesting multiple aggregations
   * @return TRUE if there are multiple aggregations to be performed
   */
  public boolean areDataStepsDefinedRequiringMultipleAggregations() {
    boolean multipleAggregationsRequired = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(DataStepOperators.collapse)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.grandTotal)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.rowTotal)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.columnTotal)) {
          multipleAggregationsRequired = true;
        }
        // Only totals requested
        if (dataStepOperation.usesOperator(DataStepOperators.onlyTotals)) {
          // A step using onlyTotals makes the result false at once, even if an earlier step
          // already set the flag; outer hierarchy subtotals and expandAll are then not checked.
          return false;
        }
      }
    }
    // Check columns on outer hierarchies for subtotal
    for (Hierarchy hierarchy : _hierarchyList) {
      // Unlike the loop above, this runs even when _dataSteps is null.
      if (rollUpForOuterHierarchySubtotal(hierarchy, _dataSteps)) {
        multipleAggregationsRequired = true;
      }
    }
    
    // Check for expandAll combined with subtotal
    List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
    boolean hasExpandAll = false;
    boolean hasSubtotal = false;
    for (DataStepOperation dataStepOperation : dataStepOperationList) {
      if (dataStepOperation.usesOperator(DataStepOperators.expandAll)) {
        hasExpandAll = true;
      }
      if (dataStepOperation.usesOperator(DataStepOperators.subtotal)) {
        hasSubtotal = true;
      }
    }

    // expandAll together with subtotal requires multiple aggregations
    if (hasExpandAll && hasSubtotal) {
      multipleAggregationsRequired = true;
    }

    return multipleAggregationsRequired;
  }

  /**
   * Checks whether this query includes a brush filter
   * @return TRUE if this query includes a brush
   */
  @Override
  public boolean isBrushDefined() {
    boolean brushDefined = false;
    // The brush counts as defined if either the detail or the post aggregate brush filter is
    // defined.
    if (_brushDetailFilter != null) {
      brushDefined |= _brushDetailFilter.isFilterDefined();
    }
    if (_brushPostAggregateFilter != null) {
      brushDefined |= _brushPostAggregateFilter.isFilterDefined();
    }
    return brushDefined;
  }

  /**
   * Checks whether a brush column has been explictly requested in the query
   * @return  TRUE if the brush column was requested
   */
  public boolean isBrushColumnRequested() {
    return _brushColumnRequested;
  }

  public void setRequestBrushColumn(boolean value) {
    _brushColumnRequested = value;
  }

  /**
   * Check whether the incoming dataStepOperationList contains a contradiction
   * @param dataStepOperationList List of data step operations
   * @return Whether any contradictions were found
   */
  public boolean containsCancellation(List<DataStepOperation> dataStepOperationList) {
    boolean result = false;
    // Check all operations for cancellation
    List<Integer> listOfContradictions = getCancelledIndexList(dataStepOperationList);
    // At least one cancellation found
    if (listOfContradictions.size() > 0) {
      result = true;
    }
    return result;
  }

  /**
   * Finds an operation that is cancelled by a later operation in the list
   * @param dataStepOperationList list of operations
   * @return list holding the index of the first cancelled operation found, or an empty list
   */
  public List<Integer> getCancelledIndexList(List<DataStepOperation> dataStepOperationList) {
    // Add index of contradiction to list
    List<Integer> cancelledIndices = new ArrayList<Integer>();

    // Compare DataStepOperation if it cancels any prior DataStepOperation
    for (int outerIndex = 0; outerIndex < dataStepOperationList.size(); outerIndex++) {
      DataStepOperation outerDataStepOperation = dataStepOperationList.get(outerIndex);
      if (outerDataStepOperation != null) {
        // Compare with all previous in inner loop
        for (int innerIndex = 0; innerIndex < outerIndex; innerIndex++) {
          DataStepOperation innerDataStepOperation = dataStepOperationList.get(innerIndex);
          // Check if outer operation cancels the inner
          if (outerDataStepOperation.cancels(innerDataStepOperation)) {
            // Add Set operation index as contradiction
            cancelledIndices.add(innerIndex);
            // Returns as soon as the first cancelled index is found, so the list never holds more
            // than one index; callers loop to remove further cancellations one at a time.
            return cancelledIndices;
          }
        }
      }
    }
    return cancelledIndices;
  }

  /**
   * Add data steps for subtotals for hierarchies on an axis
   * @param axisDescription The axis of the data to act on
   */
  public void addDataStepsForSubtotalsForHierarchiesOnAxis(String axisDescription) {
    if ((_hierarchyList != null) && (_dataSteps != null)) {
      // for requested subtotals of columns in the opposite axis
      for (Hierarchy hierarchy : _hierarchyList) {
        if (hierarchy != null) {
          String identifier = hierarchy.getName();
          // Only include hierarchies matching axis type
          if ( EqualsUtil.areEquals(hierarchy.getAxis(), axisDescription) ) {
            // Create datastep instance for a subtotal
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.subtotal);
            // Add the identifier of this hierarchy as an operand
            GenericDataStepOperand identifierOperand = GenericDataStepOperand.getIdentifierInstance(identifier, _dataErrorHandler);
            dataStepOperation.addOperand(identifierOperand);
            // insert onto the top of the stack of datasteps
            _dataSteps.prependDataStep(dataStepOperation);
          }
        }
      }
    }
  }

  /**
   * Take the row or column subtotals requested on the query and make them explicit subtotals on the hierarchies of the opposite axis.
   */
  public void convertSubtotalsToHierarchyReferences() {
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      // search for rowSubtotals and columnSubtotals
      boolean rowSubtotals = false;
      boolean columnSubtotals = false;

      if (dataStepOperationList != null) {
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          if (dataStepOperation.usesOperator(DataStepOperators.rowSubtotal)) {
            rowSubtotals = true;
          }
          if (dataStepOperation.usesOperator(DataStepOperators.columnSubtotal)) {
            columnSubtotals = true;
          }
        }
      }

      // Row subtotals become subtotals on column-axis hierarchies and column subtotals on row-axis
      // hierarchies; if both are present, row-axis steps are prepended last and end up first.
      if (rowSubtotals) {
        addDataStepsForSubtotalsForHierarchiesOnAxis("column");
      }
      if (columnSubtotals) {
        addDataStepsForSubtotalsForHierarchiesOnAxis("row");
      }
    }
  }

  /**
   * Verifies whether datasteps exist before the requested operation that lead to its depth
   * @param dataStepOperation The operation of interest
   * @param previousDataStepOperationList The previous data step operations
   * @return TRUE if the appropriate precursor operations exist
   */
  public boolean preceedingDataStepsForExpandDoExist(DataStepOperation dataStepOperation, List<DataStepOperation> previousDataStepOperationList) {
    boolean result = false;
    if ( (dataStepOperation != null) && (previousDataStepOperationList != null) ) {
      // Depth 1 means no check required otherwise a previous operation for the identifier must be found
      int operationDepth = dataStepOperation.getOperationDepth();
      // An operation at depth 1 or lower is always reported as having no precursor, so callers
      // that need one must handle the false result.
      if (operationDepth > 1) {
        // There is a search for previous dataSteps up to the identifier one before ours
        DataStepOperation ourOperationOneLessDepth = DataStepOperation.copyWithDepth(dataStepOperation, operationDepth-1, _dataErrorHandler);
        
        for (DataStepOperation previousDataStepOperation : previousDataStepOperationList) {
          // Need expand all operation
          if (previousDataStepOperation.usesOperator(DataStepOperators.expandAll)) {
            if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
              // Compare with operation with depth one less to the current operation
              if (previousDataStepOperation.getOperationDepth() == ourOperationOneLessDepth.getOperationDepth()) {
                // Set success
                result = true;
              }
            }
          }
          // Need drill operation
          if (previousDataStepOperation.usesOperator(DataStepOperators.drill)) {
            if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
              // Compare with operation with depth one less to the current operation
              if (previousDataStepOperation.getOperationDepth() == ourOperationOneLessDepth.getOperationDepth()) {
                // Set success
                result = true;
              }
            }
          }
          // Besides expandAll or drill on the same item at one less depth, an operation equal to
          // this one copied at depth minus one also counts as the precursor.
          if (previousDataStepOperation.equals(ourOperationOneLessDepth)) {
            // Set success
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Verify that an expandAll operation exists for the identifier of the current operation at the given depth
   * @param dataStepOperation The operation of interest
   * @param previousDataStepOperationList  The previous data step operations
   * @param depth The depth (number of operations)
   * @return Whether the required operation is defined
   */
  public boolean preceedingDataStepsForExpandDoExistAtDepth(DataStepOperation dataStepOperation, List<DataStepOperation> previousDataStepOperationList, int depth) {
    boolean result = false;
    if ( (dataStepOperation != null) && (previousDataStepOperationList != null) && (depth > 0) ) {
      for (DataStepOperation previousDataStepOperation : previousDataStepOperationList) {
        if (previousDataStepOperation.usesOperator(DataStepOperators.expandAll)) {
          if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
            // Only an expandAll at exactly the given depth counts; a drill at that depth does not.
            if (previousDataStepOperation.getOperationDepth() == depth) {
              // Set success
              result = true;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * If the query asks for post aggregate min and max gathering and is a detail query (or the bounds data item is a category)
   * without a detail rank, the post aggregate min/max operations are replaced by detail min/max operations.
   */
  public void cleanDataSteps() {
    if (isDataStepOperatorAskedFor(DataStepOperators.gatherPostAggregateMinAndMax)) {
      // Determine if a detail data item identifier is relevant for bounds
      String dataItemIdentifierForBounds = DataStepHelper.getDataItemIdentifierForBounds(this, DataStepOperators.gatherPostAggregateMinAndMax);
            
      // Only clean if result is a detail query
      if ( (isDetail() || (getCategoryColumnWithIdentifierName(dataItemIdentifierForBounds) != null)) && ! hasDetailRankRequested()  ) {
        // Need a temporary data steps to reassign
        List<DataStepOperation> formingDataStepOperationList = new ArrayList<DataStepOperation>();
        
        // Loop over Data Steps
        List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          // Replace post aggregate min/max with detail min/max
          if (EqualsUtil.areEquals(dataStepOperation.getOperator(), DataStepOperators.gatherPostAggregateMinAndMax)) {
            // Create a new datastep based on the post aggregate operation
            DataStepOperation newDataStepOperation = new DataStepOperation(dataStepOperation);
            // Replace post/detail operator
            newDataStepOperation.setOperator(DataStepOperators.gatherDetailMinAndMax);
            // Add to the temporary list
            formingDataStepOperationList.add(newDataStepOperation);
          }
          // Keep unchanged step
          else {
            formingDataStepOperationList.add(dataStepOperation);
          }
        }
        
        // rebuild the DataSteps object from the operations
        List<String> dataStepStringList = new ArrayList<String>();
        for (DataStepOperation dataStepOperation : formingDataStepOperationList) {
          if (dataStepOperation != null) {
            dataStepStringList.add(dataStepOperation.getExpressionAsString());
          }
        }
        // This replaces the object in _dataSteps, so references to the old DataSteps no longer see
        // later changes.
        DataSteps formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
        
        // Overwrite DataSteps with the reassigned ones
        _dataSteps = formingDataSteps;
      }
    }
  }

  /**
   * Add missing intermediate datastep operations based on the current set for data aggregation
   */
  public void addMissingDataSteps() {
    // Create temporary set of data steps
    List<DataStepOperation> formingDataStepOperationList = new ArrayList<DataStepOperation>();
    
    // _dataSteps is used without a null check, unlike the query methods above.
    List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
    // Loop over Data Steps
    for (int outerIndex = 0; outerIndex < dataStepOperationList.size(); outerIndex++) {
      DataStepOperation dataStepOperation = dataStepOperationList.get(outerIndex);
      if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
        // Check if any operations required before current one to fulfill depth
        if (!preceedingDataStepsForExpandDoExist(dataStepOperation,formingDataStepOperationList)) {
          // Add the missing step to the list of operations
          // Get depth of current operation
          int operationDepth = dataStepOperation.getOperationDepth();
          // Loop from depth 1 to current depth -1
          for (int depth = 1; depth < operationDepth; depth++) {
            // Check for existing operation at depth under investigation
            if (!preceedingDataStepsForExpandDoExistAtDepth(dataStepOperation, formingDataStepOperationList, depth)) {
              // Create new operation
              DataStepOperation newDataStepOperation = DataStepOperation.copyWithDepth(dataStepOperation, depth, _dataErrorHandler);
              // Add operation to this list
              formingDataStepOperationList.add(newDataStepOperation);
            }
          }
          // Finally add the requested dataStepOperation
          formingDataStepOperationList.add(dataStepOperation);
        }
        else {
          // No addition required, add the requested operation
          formingDataStepOperationList.add(dataStepOperation);
        }
      }
      else {
        // This DataSetOperation is not an expand, add unchanged
        formingDataStepOperationList.add(dataStepOperation);
      }
    }
    
    // Generate new list of datasteps from the temporary operation list
    List<String> dataStepStringList = new ArrayList<String>();
    for (DataStepOperation dataStepOperation : formingDataStepOperationList) {
      if (dataStepOperation != null) {
        dataStepStringList.add(dataStepOperation.getExpressionAsString());
      }
    }
    DataSteps formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
    // Set the dataSteps variable to the returning dataSteps object
    _dataSteps = formingDataSteps;
  }

  /**
   * Removes cancelling operations and identical (duplicate) operations
   */
  public void eliminateUnusedDataSteps() {
    // cancelation of contradictions
    _dataSteps = eliminateCancelledDataSteps(_dataSteps);
          
    // duplicate elimination
    _dataSteps = eliminateDuplicateDataSteps(_dataSteps);
  }

  /**
   * Removes duplicate datasteps (same and sequential) from a datasteps object
   * @param incomingDataSteps the DataSteps object to search within
   * @return DataSteps object with duplicates removed
   */
  public DataSteps eliminateDuplicateDataSteps( DataSteps incomingDataSteps ) {
    // Create a new instance to build the datasteps into
    DataSteps formingDataSteps = new DataSteps();
    if (incomingDataSteps != null) {
      List<DataStepOperation> dataStepOperationList = incomingDataSteps.getDataStepOperationList();
      if (dataStepOperationList != null) {
        // Check for duplicated operations
        for (int index = 0; index < dataStepOperationList.size(); index++) {
          // Get operation at defined index
          DataStepOperation thisDataStepOperation = dataStepOperationList.get(index);
          // Default for other operation assumes end of the list
          DataStepOperation nextDataStepOperation = null;
          
          // A following operation exists
          if ( (index+1) < dataStepOperationList.size() ) {
            // Get the following operation to compare for equality
            nextDataStepOperation = dataStepOperationList.get(index+1);
          }
                  
          // Add only operations unequal to the following one to the datasteps
          if ( ! thisDataStepOperation.equals(nextDataStepOperation)) {
            // Now only add the datastep
            formingDataSteps.addDataStep(thisDataStepOperation);
          }
        }
      }
    }
    return formingDataSteps;
  }

  /**
   * Removes datasteps that cancel each other out from a datasteps object
   * @param incomingDataSteps the DataSteps object to search within
   * @return DataSteps object with cancelled operations removed
   */
  public DataSteps eliminateCancelledDataSteps( DataSteps incomingDataSteps ) {
    // Create a new instance if the return value
    DataSteps formingDataSteps = new DataSteps();
          
    // Check input value
    if (incomingDataSteps != null) {
      List<DataStepOperation> dataStepOperationList = incomingDataSteps.getDataStepOperationList();
            
      if (dataStepOperationList != null) {
        // Repeat while a contradiction is found, up to a maximum number of passes
        int emergencyBreak = 0;
        // Each pass removes the single cancelled operation found first, so the loop re-checks the
        // shrinking list until no cancellation remains; the counter stops it after 1000 passes
        // even if cancellations keep being found.
        while ( containsCancellation(dataStepOperationList) && (emergencyBreak < 1000) ) {
          // Get list of contradiction indices
          List<Integer> contradictionIndices = getCancelledIndexList(dataStepOperationList);
          // Sort indices
          Collections.sort(contradictionIndices);
          // Reverse: start from the end of the list to which is sorted to make removal from the list easier
          Collections.reverse(contradictionIndices);
          // Remove
          for (Integer index : contradictionIndices) {
            // remove(int) is called with the unboxed index so the element at that position is
            // removed; passing the Integer would call remove(Object) and look for an equal element
            // instead.
            dataStepOperationList.remove(index.intValue());
          }
          emergencyBreak++;
        }
              
        // Convert list of operations back to instruction set
        List<String> dataStepStringList = new ArrayList<String>();
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          if (dataStepOperation != null) {
            dataStepStringList.add(dataStepOperation.getExpressionAsString());
          }
        }
              
        // Recreate DataSteps and set return value
        formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
      }
    }
    return formingDataSteps;
  }

  /**
   * Marks hierarchy members as rolled up or detail for each relevent datastep.
   * @param dataSteps The data steps
   */
  public void markHierarchyLevelsForDataSteps(DataSteps dataSteps) {
    if (dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = dataSteps.getDataStepOperationList();
      
      if (dataStepOperationList != null) {
        // for each datastep
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
      
          // update the hierarchies members according to specific datastep operation (if applicable)
          addRolledUpMemberExpandColumns(dataStepOperation);
          addRolledUpTotalColumns(dataStepOperation);
          addRolledUpMemberExpandAllColumns(dataStepOperation); 
          
          // remove relevant timeframes columns
          removeRelevantTimeFrameColumns(dataStepOperation);
        }
      }
    }
    // update rolled up columns for subtotals
    addRolledUpSubtotalColumns(dataSteps);
  }

  /**
   * Mark the hierarchy levels that are referenced in the filters
   */
  public void markHierarchyLevelsReferencedByFilters() {
    // combine the data detail filter with the detail brush filter
    Filter totalFilter = new Filter(_dataDetailFilter, _brushDetailFilter);
    
    // obtain the dataItemIdentifiers referenced by the filter, and the level referenced by that hierarchy
    Map<String, Integer> dataItemIdentifierMap = totalFilter.getReferencedDataItemIdentifiersWithDepth();
    
    // cycle through these to mark the relevant hierarchies
    Set<Map.Entry<String, Integer>> mapEntrySet = dataItemIdentifierMap.entrySet();
    for (Map.Entry<String, Integer> entry : mapEntrySet) {
      Integer referencedDepth = entry.getValue();
      String dataItemIdentifier = entry.getKey();
      
      Hierarchy hierarchy = getHierarchy(dataItemIdentifier);
      // if the data item identifier is a hierarchy, mark all levels for that hierarchy, as referenced
      if (hierarchy != null) {
        // Every level from 1 to the referenced depth is marked, so a depth of 3 marks levels 1, 2
        // and 3; a depth of 0 or less marks none.
        for (int markDepth = 1; markDepth <= referencedDepth; markDepth++) {
          hierarchy.addReferencedByConsumer(markDepth);
        }
      }
      
      // if the data item referenced within the filter is a category column,
      // mark this as referred to
      CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
      if (categoryColumn != null) {
        ColumnUsage columnUsage = categoryColumn.getColumnUsage();
        columnUsage.setReferredTo(true);
      }
    }
  }
}
