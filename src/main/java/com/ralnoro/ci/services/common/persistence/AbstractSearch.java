package com.ralnoro.ci.services.common.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base functionality of search criteria used in persist queries.
 * Every persister is expected to provide one concrete implementation of this to be returned by
 * Persister.createSearch() method.
 * Criteria statements are chained to imply "AND" condition. Implementors are allowed
 * to approximate queries that have "OR" or "NOT" operators. 
 *
 */
public abstract class AbstractSearch implements Search {
	
	/**
	 * The criteria accumulate in call order and are combined as AND; the list is returned live, so
	 * an implementation reads every criterion added before execute.
	 */
	private List<Operation> operations = new ArrayList<Operation>();
	
	public List<Operation> getOperations() {
		return operations;
	}
	
	/**
	 * Each criterion method returns this so that calls chain, for example equals("a",
	 * x).startsWith("b", y), which adds two operations.
	 */
	@Override
	public Search equals(String propertyName, Serializable value) {
		
		operations.add(new Operation(propertyName, Operation.Type.EQ, value));
		
		return this;
	}

	@Override
	public Search startsWith(String propertyName, Serializable value) {
		
		operations.add(new Operation(propertyName, Operation.Type.SW, value));
		
		return this;
	}


	public Search contains(String propertyName, Serializable value) {
		
		operations.add(new Operation(propertyName, Operation.Type.CT, value));
		
		return this;
	}
	@Override
	public Object first() { 
		List<?> results = execute();
		if (null != results && 0 < results.size()) {
			return results.get(0);
		}
		return null;
	}

	@Override
	public abstract <T>List<T> execute();

}
