/*
 * Carries the context for one post-aggregate calculation: a base result plus a result and a row
 * index for each TotalType. getResult and getRowIndex map the same TotalType to a pair of values,
 * so callers read a cell as getResult(t) at getRowIndex(t). Problems are sent to an optional error
 * handler as Severe invalidInternalState errors.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;

public class PostAggregateAnalysisSet {
	
	/**
	 * Each of these results is returned by getResult for its matching TotalType; _result serves
	 * every other type.
	 */
	private InternalResultInterface _result = null;
	private InternalResultInterface _grandTotalResult = null;
	private InternalResultInterface _columnTotalResult = null;
	private InternalResultInterface _columnSubtotalResult = null;
	private InternalResultInterface _rowTotalResult = null;
	private InternalResultInterface _rowSubtotalResult = null;
	private int _rowIndex = 0;
	private int _grandTotalRowIndex = 0;
	private int _rowTotalIndex = 0;
	private int _columnTotalIndex = 0;
	private int _rowSubtotalIndex = 0;
	private int _columnSubtotalIndex = 0;
	private DataErrorHandlerInterface _dataErrorHandler;
	


	/**
	 * Leaves all results null and all indices zero, so this instance can only report errors until
	 * results are supplied.
	 */
	public PostAggregateAnalysisSet(DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
	}

	public PostAggregateAnalysisSet(final InternalResultInterface result,
			final int rowIndex, final int grandTotalRowIndex,
			final int rowTotalIndex, final int columnTotalIndex,
			final int rowSubtotalIndex, final int columnSubtotalIndex,
			final DataErrorHandlerInterface dataErrorHandler) {
		// Every total starts out pointing at the base result; the setters below replace individual
		// totals when they live in a separate result.
		_result = result;
		_grandTotalResult = result;
		_columnTotalResult = result;
		_columnSubtotalResult = result;
		_rowTotalResult = result;
		_rowSubtotalResult = result;
		
		// Unlike the results, the row indices have no setters, so they are fixed at construction.
		_grandTotalRowIndex = grandTotalRowIndex;
		
		_rowIndex = rowIndex;
		_rowTotalIndex = rowTotalIndex;
		_columnTotalIndex = columnTotalIndex;
		_rowSubtotalIndex = rowSubtotalIndex;
		_columnSubtotalIndex = columnSubtotalIndex;
		_dataErrorHandler = dataErrorHandler;		
	}

	public void setGrandTotalResult(InternalResultInterface grandTotalResult) {
		_grandTotalResult = grandTotalResult;
	}

	public void setColumnTotalResult(InternalResultInterface columnTotalResult) {
		_columnTotalResult = columnTotalResult;
	}

	public void setColumnSubtotalResult(
			InternalResultInterface columnSubtotalResult) {
		_columnSubtotalResult = columnSubtotalResult;
	}

	public void setRowTotalResult(InternalResultInterface rowTotalResult) {
		_rowTotalResult = rowTotalResult;
	}

	public void setRowSubtotalResult(InternalResultInterface rowSubtotalResult) {
		_rowSubtotalResult = rowSubtotalResult;
	}

	public InternalResultInterface getResult(
			TotalType totalType) {
		InternalResultInterface result = _result;
		// The switch below assigns result on every path, so this early grandTotal assignment is
		// always overwritten.
		if ( EqualsUtil.areEquals(totalType, TotalType.grandTotal) ) {
			result = _grandTotalResult;
		}
		// A null totalType throws NullPointerException here, because a Java switch on an enum
		// dereferences it.
		switch ( totalType ) {
			case grandTotal:
				result = _grandTotalResult;
				break;
			case rowTotal:
				result = _rowTotalResult;
				break;
			case columnTotal:
				result = _columnTotalResult;
				break;
			case rowSubtotal:
				result = _rowSubtotalResult;
				break;
			case columnSubtotal:
				result = _columnSubtotalResult;
				break;
			// The default case covers any TotalType not listed, which then reads from the base
			// result.
			default:
				result = _result;
				break;
		}
		return result;
	}


	/**
	 * Mirrors getResult case by case; for example, rowSubtotal gives _rowSubtotalIndex for use
	 * with _rowSubtotalResult.
	 */
	public int getRowIndex(TotalType totalType) {
		int result = 0;
		switch ( totalType ) {
			case grandTotal:
				result = _grandTotalRowIndex;
				break;
			case rowTotal:
				result = _rowTotalIndex;
				break;
			case columnTotal:
				result = _columnTotalIndex;
				break;
			case rowSubtotal:
				result = _rowSubtotalIndex;
				break;
			case columnSubtotal:
				result = _columnSubtotalIndex;
				break;
			default:
				result = _rowIndex;
				break;
			}
		return result;
	}

	public void reportOperandError(CalculationOperators operator) {
		// A null operator gives an empty name, so the message ends right after the colon.
		String operatorName = "";
		if ( operator != null ) {
			operatorName = operator.toString();
		}
		// With no handler, the error is silently dropped and nothing is thrown.
		if ( _dataErrorHandler != null ) {
			DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception( "Incorrect operand count for operand:" + operatorName));
			this._dataErrorHandler.addError(dataError);
		}
	}
	
	/**
	 * Wraps the message in an Exception, giving it the same level and type as reportOperandError.
	 */
	public void reportError(String message) {
		if ( _dataErrorHandler != null ) {
			DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception( message));
			this._dataErrorHandler.addError(dataError);
		}
	}
}
