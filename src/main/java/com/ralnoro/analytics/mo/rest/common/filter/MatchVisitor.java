/*
 * Evaluates a filter expression against one collection element at a time. It reuses the tree walk,
 * argument checks and value conversion of ValidationVisitor and replaces its four always-true
 * hooks with real comparisons. Each hook reads the named field from the current node by reflection
 * through the mapper, then compares it with the already converted filter value. setNode must be
 * called before each evaluation, which CollectionFilter does for every element.
 */
package com.ralnoro.analytics.mo.rest.common.filter;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.mapper.KeyMapper;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.lang.reflect.Field;

public class MatchVisitor<T extends RepBase, V> extends ValidationVisitor<T,V> {
	
	private V node;

	private SASStringComparator stringComparator;
	
	/**
	 * Expression visitor to validate and determine whether a specific 
	 * object of the Rep collection matches this filter expression.
	 * 
	 * @param mapper
	 */
	public MatchVisitor(KeyMapper mapper){
		super(mapper);
		stringComparator = SASCollatorFactory.createCollator(LocaleHolder.get(), 
				0);
		// The strength is lowered to 0 only when the comparator is a SASCollator; other
		// comparators keep their own settings.
		if (stringComparator instanceof SASCollator) {
            SASCollator collator = (SASCollator)stringComparator;
            collator.setStrength(0);
        }
	}
	
	private boolean isStringOp(Object convertedFilterValue){
		// Compares the exact class, so a null value or any non-String value, such as a converted
		// number or date, gives false, which makes contains, startsWith and endsWith false for
		// such values.
		return convertedFilterValue!=null && convertedFilterValue.getClass()==String.class;
	}

	@Override
	protected boolean validateNodeEquals(String fieldName,
			Object convertedFilterValue) throws MOException {

		try {
			Object nodeValue = getNodeValue(fieldName);
			// A null field value is never a match, even when the filter value is also null.
			if(nodeValue==null){
				return false;
			}
			// string values are compared with the locale collator, everything else with equals
			if(isStringOp(convertedFilterValue)){
				return stringComparator.equals(nodeValue.toString(), (String)convertedFilterValue);
			
			}
			// Non-string values use the filter value's equals, so the types must agree after
			// conversion; an Integer 5 does not equal a Long 5.
			return convertedFilterValue.equals(nodeValue);

		} catch (MOException e) {
			// An MOException passes through unchanged, while reflection and other failures are
			// wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new MOException(e);
		} 
	}
	
	@Override
	protected boolean validateNodeContains(String fieldName, Object convertedFilterValue) throws MOException {
		try {
			
			if(!isStringOp(convertedFilterValue)){
				return false;
			}
			
			Object nodeValue = getNodeValue(fieldName);
			if(nodeValue==null){
				return false;
			}
			// A plain case-sensitive substring search on the field's toString, unlike eq, which
			// uses the collator; for the field value 'Scenario A', 'nario' matches but 'NARIO'
			// does not.
			return nodeValue.toString().indexOf(convertedFilterValue.toString())>=0;
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			throw new MOException(e);
		} 
	}

	@Override
	protected boolean validateNodeStartsWith(String fieldName, Object convertedFilterValue) throws MOException {
		try {
			
			if(!isStringOp(convertedFilterValue)){
				return false;
			}
			
			Object nodeValue = getNodeValue(fieldName);
			if(nodeValue==null){
				return false;
			}
			return nodeValue.toString().startsWith(convertedFilterValue.toString());
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			throw new MOException(e);
		} 
	}

	@Override
	protected boolean validateNodeEndsWith(String fieldName, Object convertedFilterValue) throws MOException {
		try {
			
			if(!isStringOp(convertedFilterValue)){
				return false;
			}
			
			Object nodeValue = getNodeValue(fieldName);
			if(nodeValue==null){
				return false;
			}
			return nodeValue.toString().endsWith(convertedFilterValue.toString());
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			throw new MOException(e);
		} 

	}
	
	
	public void setNode(V node) {
		this.node = node;
	}
	

	private Object getNodeValue(String fieldName) throws MOException,
			IllegalArgumentException, IllegalAccessException {
		// Looks up the element field mapped to the filter name and reads it from the current node;
		// exceptions from Field.get propagate to the hooks, which wrap them in MOException.
		Field fld = mapper.getDOField(fieldName);
		Object nodeValue = fld.get(node);
		return nodeValue;
	}


	
}
