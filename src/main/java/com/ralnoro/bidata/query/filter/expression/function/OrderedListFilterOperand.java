/*
 * Holds an ordered list of filter operands for filter processing. It forwards constant clean-up
 * and unbinning to each element that is a GenericFilterOperand, and it refuses to be turned into a
 * where-clause fragment. makeCopy(GenericOperand) wraps a source operand as a
 * GenericFilterOperand, and copying an OrderedListOperand goes through the inherited
 * makeCopy(source, target). A child list operand can be attached, but this class does not use it.
 */
package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OrderedListOperand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * A operand that contains a list of  operands.  For example _OrderedList_START_'ONE','TWO',
 * 'THREE'_OrderedList_STOP_
 *
 */
public class OrderedListFilterOperand extends OrderedListOperand implements FilterOperandInterface {

	/**
	 * Starts null and is set only through setChildOrderedListFilterOperand; no method here reads
	 * it.
	 */
	private OrderedListFilterOperand _childOrderedListFilterOperand = null;

	
	/**
	 * Empty constructor
	 */
	public OrderedListFilterOperand() {
		super();
	}

	public OrderedListFilterOperand makeCopy() {
		return new OrderedListFilterOperand(this);
	}

	public GenericOperand makeCopy(GenericOperand sourceOperand) {
		// Wraps a plain operand as a GenericFilterOperand, giving it the filter methods that the
		// loops below look for with instanceof.
		return new GenericFilterOperand(sourceOperand);
	}

	
	public OrderedListFilterOperand(OrderedListOperand orderedListOperand) {
		// Fills this instance through the inherited two-argument makeCopy rather than a super
		// constructor call, so the no-argument super constructor runs first, implicitly.
		makeCopy(orderedListOperand, this);
	}
	public void setChildOrderedListFilterOperand(OrderedListFilterOperand childOrderedListFilterOperand) {
		_childOrderedListFilterOperand  = childOrderedListFilterOperand;
		
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#constructWhereClause(com.ralnoro.bidata.query.ColumnSet, com.ralnoro.bidata.error.DataErrorHandlerInterface)
	 */
	public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		
		// All four constructWhereClause overloads throw UnsupportedOperationException, so callers
		// must not ask a list operand for a where-clause fragment.
		throw new java.lang.UnsupportedOperationException();
	}
	/**
	 *  Not supported.
	 */
	public String constructWhereClause(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler,boolean isNumeric) {
		
		throw new java.lang.UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#constructWhereClause(com.ralnoro.bidata.query.ColumnSet, java.util.List, java.util.List, com.ralnoro.bidata.error.DataErrorHandlerInterface)
	 */
	public String constructWhereClause(ColumnSet columnSet,
			List<DataSourceComponentInterface> dataSourceItems,
			List<String> gatheredReferencedColumnList,
			DataErrorHandlerInterface dataErrorHandler) {
		throw new java.lang.UnsupportedOperationException();

	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#constructWhereClause(com.ralnoro.bidata.query.ColumnSet, java.util.List, java.util.List, com.ralnoro.bidata.error.DataErrorHandlerInterface, boolean)
	 */
	public String constructWhereClause(ColumnSet columnSet,
			List<DataSourceComponentInterface> dataSourceItems,
			List<String> gatheredReferencedColumnList,
			DataErrorHandlerInterface dataErrorHandler, boolean isNumeric) {
		throw new java.lang.UnsupportedOperationException();

	}

	public List<String> getComparisonValueList(FilterOperators operator, String dataItemIdentifier) {
		// Always returns an empty list.
		List<String> stringList = new ArrayList<String>();
		return stringList;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#cleanExpressionForMissing(com.ralnoro.bidata.query.ColumnSet, com.ralnoro.bidata.error.DataErrorHandlerInterface)
	 */
	public void cleanExpressionForMissing(ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		// Do nothing.
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface#cleanExpressionForConstantModifiers(boolean, boolean, java.util.Locale)
	 */
	public void cleanExpressionForConstantModifiers(boolean uppercase, boolean trim, Locale locale) {
		
		// A null or empty list is skipped. Elements that are not GenericFilterOperand instances
		// are left unchanged; each matching element uppercases and trims only its own constant
		// value.
		if (_genericOperandList != null) {
			if (_genericOperandList.size() > 0) {
				for (OperandInterface operand : _genericOperandList) {
					if (operand instanceof GenericFilterOperand) {
						GenericFilterOperand genericFilterOperand = (GenericFilterOperand) operand;
						genericFilterOperand.cleanExpressionForConstantModifiers(uppercase, trim, locale);
					}
				}
			}
		}
	}
	/**
	 * @param dataItemIdentifier
	 * Passes the call on to each contained GenericFilterOperand, which clears its explicitly binned flag
	 * if it references the given data item.
	 */
	public void markDataItemAsUnbinned(String dataItemIdentifier) {
		// Uses the same guards as the clean-up loop. Each GenericFilterOperand element clears its
		// own binned flag only when it references the given data item.
		if (_genericOperandList != null) {
			if (_genericOperandList.size() > 0) {
				for (OperandInterface operand : _genericOperandList) {
					if (operand instanceof GenericFilterOperand) {
						GenericFilterOperand genericFilterOperand = (GenericFilterOperand) operand;
						genericFilterOperand.markDataItemAsUnbinned(dataItemIdentifier);
					}
				}
			}
		}
		
		
	}

}
