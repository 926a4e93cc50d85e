package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OrderedListOperand;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A datastep operand that contains a list of other datastep operands.
 * 
 * Use makeCopy and getInstance when making a new instance.
 *
 */
public class OrderedListDataStepOperand extends OrderedListOperand implements DataStepOperandInterface {

  /**
   * Default constructor.
   */
  public OrderedListDataStepOperand () {
  }

  /**
   * Constructs an OrderedListDataStepOperand using a OrderedListOperand
   * 
   * @param orderedList
   *          - an OrderedListOperand
   */
  public OrderedListDataStepOperand (OrderedListOperand orderedList) {
    // The inherited two-argument makeCopy fills this instance from the source list, and the
    // one-argument override below makes each copied element a datastep operand.
    makeCopy (orderedList, this);
  }

  /**
   * Constructs an OrderedListDataStepOperand using a list of values
   * 
   * @param valueList
   *          - a list of values
   * @param dataErrorHandler
   *          - error handler
   * @return an instance of this class
   */
  public static OrderedListDataStepOperand getInstance (List<String> valueList, DataErrorHandlerInterface dataErrorHandler) {
    // A null valueList yields an empty list rather than an error; each string becomes its own
    // element, in list order, duplicates kept.
    OrderedListDataStepOperand newOperand = new OrderedListDataStepOperand ();
    if (valueList != null) {
      for (String value : valueList) {
        GenericDataStepOperand dataStepOperand = new GenericDataStepOperand (value, dataErrorHandler);
        newOperand.addOperand (dataStepOperand);
      }
    }
    return newOperand;
  }

  /**
   * Makes a datastep operand copy of the given operand.
   */
  @Override
  public GenericOperand makeCopy (GenericOperand sourceOperand) {
    // Overriding this per-element copy hook is what keeps copied elements datastep operands
    // instead of plain generic operands.
    return new GenericDataStepOperand (sourceOperand);
  }

  /**
   * Check if this ordered list contains a recursive datastep structure with the given operator
   * 
   * @param dataStepOperator
   *          - given operator to search for
   * @return true if it has a datastep operation within a datastep operation containing the given operator
   */
  public boolean recursivelyContainsOperator (DataStepOperators dataStepOperator) {
    // The loop does not stop at the first match, so every nested element is still visited; with an
    // empty list the result is false.
    boolean result = false;
    for (OperandInterface dataStepOperand : _genericOperandList) {
      // Only operations and nested ordered lists are searched; any other operand kind is skipped
      // and cannot make the result true.
      if (dataStepOperand instanceof DataStepOperation) {
        result |= ((DataStepOperation) dataStepOperand).recursivelyContainsOperator (dataStepOperator);
      } else if (dataStepOperand instanceof OrderedListDataStepOperand) {
        result |= ((OrderedListDataStepOperand) dataStepOperand).recursivelyContainsOperator (dataStepOperator);
      }
    }
    return result;
  }

  /**
   * Recursively obtain list of data step operations from this list of operations or others returned recursively that
   * contain the given operator
   * 
   * @param dataStepOperator
   *          - given operator to search for
   * @return this list
   */
  public List<DataStepOperation> recursivelyObtainListOfOperationsWithOperator (DataStepOperators dataStepOperator) {
    // A fresh list is built on each call, so callers may modify it without touching this operand;
    // nested results are appended in element order.
    List<DataStepOperation> dataStepOperationList = new ArrayList<DataStepOperation> ();
    for (OperandInterface dataStepOperand : _genericOperandList) {
      if (dataStepOperand instanceof DataStepOperation) {
        dataStepOperationList.addAll (((DataStepOperation) dataStepOperand).recursivelyObtainListOfOperationsWithOperator (dataStepOperator));
      } else if (dataStepOperand instanceof OrderedListDataStepOperand) {
        dataStepOperationList.addAll (((OrderedListDataStepOperand) dataStepOperand).recursivelyObtainListOfOperationsWithOperator (dataStepOperator));
      }
    }
    return dataStepOperationList;
  }
}
