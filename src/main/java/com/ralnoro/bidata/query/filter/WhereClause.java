package com.ralnoro.bidata.query.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a where clause object 
 * 
 *
 */
public class WhereClause {
	private String _expression;
	private List<String> _referencedServerColumnList = new ArrayList<String>(); 
	
	public WhereClause() {		
	}
	
	public WhereClause(String expression, List<String> referencedServerColumnList) {
		_expression = expression;
		// Copying the list keeps the caller's list from being changed through this object, and a
		// null list will throw.
		_referencedServerColumnList = new ArrayList<String>();
		_referencedServerColumnList.addAll(referencedServerColumnList);
	}
	
	public String getExpression() {
		return _expression;
	}
	
	@Override
	public String toString() {
		if (_expression == null) {
			return "";
		}
		return _expression;
	}
	
	public List<String> getReferencedServerColumnList() {
		// A copy is returned so callers cannot change the stored column list.
		List<String> returnedList = new ArrayList<String>();
		returnedList.addAll(_referencedServerColumnList);
		return returnedList;
	}
	
	
	/**
	 * Returns true if there is an expression within this object, false otherwise. To be
	 * valid the expression needs to be at least three characters long
	 * @return whether this where clause holds a valid expression
	 */
	public boolean isValid() { 
		boolean result = false; 
		// Expressions shorter than three characters are treated as invalid, as the method's own
		// rule sets out.
		if (_expression != null && _expression.length() >= 3) { 
			result = true; 
		} 
		return result; 
	}
}
