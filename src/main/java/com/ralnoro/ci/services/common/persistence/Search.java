package com.ralnoro.ci.services.common.persistence;

import java.io.Serializable;
import java.util.List;

/**
 * Search criteria to be supported by all persisters.
 *
 */
public interface Search  {
	
	/**
	 * Compare property having the given name to given value and position result to asserted criteria.
	 * @param propertyName name of the property to compare
	 * @param value asserted value by the user of this class
	 * @return Search instance that can be further chained with search terms to further restrict search results.
	 */
	public Search equals(String propertyName, Serializable value);
	
	/**
	 * This adds a prefix-match criterion and returns the same Search so calls can chain, like
	 * equals.
	 */
	public Search startsWith(String propertyName, Serializable value);

	/**
	 * Execute this search criteria.
	 * @return result of the search. Caller can choose to convert to a different data type
	 * of their expectation for each element contained in the list.
	 */
	public <T> List<T> execute();
	
	/**
	 * A shortcut to executing the search and getting the first search result.
	 * @return first result to search constraints. 
	 */
	public Object first();

}
