/*
 * Walks a parsed filter expression, sends each function by name to boolean logic or a field
 * comparison, and records the first error it meets. A field comparison first checks the field name
 * and converts the literal through the mapper, then calls one of four protected hooks that return
 * true here. Used alone, the visitor therefore checks names, argument counts and values without
 * reading any object, while MatchVisitor overrides the hooks to test a real element. An error
 * turns its branch into FALSE instead of ending the walk, and callers read isValid, getErrorCode
 * and getErrorMessage afterwards.
 */
package com.ralnoro.analytics.mo.rest.common.filter;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.commons.expr.BaseVisitor;
import com.ralnoro.commons.expr.BooleanExpression;
import com.ralnoro.commons.expr.DateTimeExpression;
import com.ralnoro.commons.expr.Expression;
import com.ralnoro.commons.expr.Function;
import com.ralnoro.commons.expr.NumberExpression;
import com.ralnoro.commons.expr.SimpleName;
import com.ralnoro.commons.expr.StringExpression;

import edu.umd.cs.findbugs.annotations.NonNull;

import org.apache.log4j.Logger;

public class ValidationVisitor<T extends RepBase, V> extends BaseVisitor {
	
	private static final Logger LOG = Logger.getLogger(ValidationVisitor.class);
	
	protected KeyMapper mapper;
	
	/**
	 * Starts true and flips at most once, because setError ignores any later errors.
	 */
	private boolean valid = true;
	private String errorMessage = null;
	private MOError errorCode = MOError.NO_CODE;
	/**
	 * Taken from RestMessage.getInstance at construction and used to turn error keys and their
	 * arguments into the stored message.
	 */
	protected RestMessage restMessage = RestMessage.getInstance();

	/**
	 * Expression visitor used to validate an input filter expression
	 * against the known fields fo the REST Resource.
	 * 
	 * @param mapper
	 */
	public ValidationVisitor(KeyMapper mapper){
		super();
		this.mapper = mapper;
	}
	
	@Override
	public Expression visitFunction(@NonNull Function function){
		if(LOG.isTraceEnabled()){
			LOG.trace("processing filter: "+function.toString());
		}
		try {
			// valueOf throws IllegalArgumentException for an unknown name such as lt, and the
			// catch below turns that into a filter parameter error naming the function.
			FilterOptions.Operation op = FilterOptions.Operation.valueOf(function.getFunctionName());
			switch(op){
				case and:
					return doAnd(function);
				case or:
					return doOr(function);
				case in:
					return doIn(function);
				case not:
					return doNot(function);
				default:
					return doComparison(function, op);
			}
		} catch (Exception e) {
			Object[] args = {function.getFunctionName()};
			if(LOG.isDebugEnabled()){
				LOG.error(errorMessage, e);
			}
			// When a nested step has already called setError, as validateFieldName does before it
			// throws, that earlier and more specific error is kept, because only the first error
			// counts.
			setError(MOError.BAD_REQUEST_FILTER_PARAMETER, args);
			return BooleanExpression.FALSE();
		}

	}

	private Expression doNot(Function function) {
		if(checkArguments(function, 1)){
			// The single child must evaluate to a BooleanExpression, and its value is inverted; a
			// wrong argument count records an error and yields FALSE without visiting the child.
			BooleanExpression be = (BooleanExpression) function.getArguments().get(0).accept(this);
			return BooleanExpression.valueOf(!be.getValue());	
		}
		return BooleanExpression.FALSE();
	}

	@SuppressWarnings("unchecked")
	private Expression doIn(Function function) throws MOException {
	
		// The first argument names the field and each later argument is a candidate value; the
		// first candidate for which doEquals holds returns TRUE, so in(status,'a','b') matches
		// when status equals either. With only the field argument the loop never runs and the
		// result is FALSE.
		String fieldName = getName(function.getArguments().get(0));
		
		for(int i=1; i< function.getArguments().size(); i++){
			Expression filterValue = function.getArguments().get(i);
			
			Object convertedFilterValue = getConvertedFilterValue(fieldName, filterValue);
			
			if(doEquals(fieldName, convertedFilterValue)){
				return BooleanExpression.TRUE();
			}
		}
		return BooleanExpression.FALSE();
	
	}

	@SuppressWarnings("unchecked")
	private Expression doOr(Function function) {
	
		// Visits every child, so errors in any branch are reported. An empty or() is FALSE.
		boolean result = false;
		for(Expression childExpr: function.getArguments()){
			// If a child does not evaluate to a BooleanExpression, the failed cast reaches the
			// catch in visitFunction.
			BooleanExpression be = (BooleanExpression) childExpr.accept(this);
			if(be.getValue()){
				result = true;
			}
		}
		return BooleanExpression.valueOf(result);
	
	}

	@SuppressWarnings("unchecked")
	private Expression doAnd(Function function) {
	
		// Stops at the first false child, so later children are neither evaluated nor checked for
		// errors; an empty and() is TRUE.
		for(Expression childExpr: function.getArguments()){
			BooleanExpression be = (BooleanExpression) childExpr.accept(this);
			if(!be.getValue()){
				return BooleanExpression.FALSE();
			}
		}
		return BooleanExpression.TRUE();
	
	}

	private Expression doComparison(Function function, FilterOptions.Operation op) throws MOException {
		boolean result = false;
		// Needs exactly two arguments, the field and then the value; any other count records
		// BAD_REQUEST_FILTER_ARGS and yields FALSE.
		if(checkArguments(function, 2)){
			String fieldName = getName(function.getArguments().get(0));
			Expression filterValue =function.getArguments().get(1);
			Object convertedFilterValue = getConvertedFilterValue(fieldName, filterValue);
			switch (op) {
			case eq: 
				result = doEquals(fieldName, convertedFilterValue);
				return  BooleanExpression.valueOf(result);
			case startsWith:
				result = doStartsWith(fieldName, convertedFilterValue);
				return BooleanExpression.valueOf(result);
			case endsWith:
				result = doEndsWith(fieldName, convertedFilterValue);
				return BooleanExpression.valueOf(result);
			case contains:
				result = doContains(fieldName, convertedFilterValue);
				return BooleanExpression.valueOf(result);
			default:
				return BooleanExpression.FALSE();
			}
		}
		return BooleanExpression.FALSE();
	}
	
	
	private boolean doContains(String fieldName,
			Object convertedFilterValue) throws MOException {
		boolean result = validateNodeContains(fieldName, convertedFilterValue);
		
		return result;
	}

	
	private boolean doEquals(String fieldName,
			Object convertedFilterValue) throws MOException {
		boolean result = validateNodeEquals(fieldName, convertedFilterValue);
		return result;
	}

	
	private boolean doStartsWith(String fieldName,
			Object convertedFilterValue) throws MOException {
		boolean result = validateNodeStartsWith(fieldName, convertedFilterValue);
		
		return result;
	}

	
	private boolean doEndsWith(String fieldName,
			Object convertedFilterValue) throws MOException {
		boolean result = validateNodeEndsWith(fieldName, convertedFilterValue);
		
		return result;
	}
	
	/**
	 * The four hooks return true so that, when only validating, and() treats every well-formed
	 * comparison as a match and goes on to visit its remaining children.
	 */
	protected boolean validateNodeEquals(String fieldName,
			Object convertedFilterValue) throws MOException {
		return true;
	}

	protected boolean validateNodeStartsWith(String fieldName,
			Object convertedFilterValue) throws MOException {
		return true;
	}

	protected boolean validateNodeEndsWith(String fieldName,
			Object convertedFilterValue) throws MOException {
		return true;
	}

	protected boolean validateNodeContains(String fieldName,
			Object convertedFilterValue) throws MOException {
		return true;
	}
	

	private boolean checkArguments(Function function, int expected) {
		if (function.getArguments().size() != expected) {
			// The message arguments are the function, the actual count and the expected count, in
			// that order; eq(name) gives 1 and 2.
			Object[] args = { function, function.getArguments().size(),
					expected };
			setError(MOError.BAD_REQUEST_FILTER_ARGS, args);
			return false;
		}
		return true;
	}

	/**
	 * Using the fieldName specified in the filter, do a reverse mapping
	 * from the String value specified in the filter to the actual
	 * REST resource value specified in the Rep (to be compared to the 
	 * underlying DO value.
	 * 
	 * @param fieldName
	 * @param filterValue
	 * @return
	 * @throws MOException
	 */
	private Object getConvertedFilterValue(String fieldName,
			Expression filterValue) throws MOException {
		// An unknown field name records BAD_REQUEST_FILTER_FIELD and throws before any conversion
		// takes place.
		validateFieldName(fieldName);
		try {
			Object convertedFilterValue = mapper.convertRepValue(fieldName, getExpressionValue(filterValue));
			return convertedFilterValue;
		} catch (MOException e) {
			// A failed conversion records BAD_REQUEST_FILTER_VALUE with the field name and the raw
			// expression, then rethrows so that visitFunction makes the branch FALSE.
			Object[] args = { fieldName, filterValue };
			setError(MOError.BAD_REQUEST_FILTER_VALUE, args);
			throw e;
		}
	}

	/**
	 * Unwraps literals into plain values: text for string and name nodes, the number for numeric
	 * nodes and the date-time for date-time nodes; anything else falls back to toString.
	 */
	private  Object getExpressionValue(Expression expr) {
		if(expr instanceof StringExpression){
			return ((StringExpression)expr).getText();
		}
		if(expr instanceof SimpleName){
			return ((SimpleName)expr).getText();
		}
		if(expr instanceof SimpleName){
			return ((SimpleName)expr).getText();
		}
		if(expr instanceof NumberExpression){
			return ((NumberExpression)expr).getValue();
		}
		if(expr instanceof DateTimeExpression){
			return ((DateTimeExpression)expr).getDateTime();
		}
		return expr.toString();
	}

	private void validateFieldName(String fieldName) throws MOException {
		if(!mapper.validate(fieldName)){
			Object[] args = { fieldName };
			setError(MOError.BAD_REQUEST_FILTER_FIELD, args);
			throw new MOException(errorMessage);
		}
	}

	/**
	 * Field names may be written bare or quoted, and both give their text, so eq(name,'x') and
	 * eq('name','x') name the same field.
	 */
	private String getName(Expression name) {
		if (name instanceof SimpleName) {
			return ((SimpleName) name).getText();
		} else if (name instanceof StringExpression) {
			return ((StringExpression) name).getText();
		}
		return name.toString();
	}


	public boolean isValid() {
		return valid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * First-wins: once valid is false, later calls change nothing, so the message and code
	 * describe the first problem found.
	 */
	private synchronized void setError(MOError errorCode, Object[] args) {
		if(valid){
			valid = false;
			errorMessage = restMessage.getMessage(errorCode.getMessageKey(), args);
			LOG.error(errorMessage);
			this.errorCode = errorCode;
		}
	}

	/**
	 * Stays MOError.NO_CODE while the expression is valid.
	 */
	public MOError getErrorCode() {
		return errorCode;
	}
}
