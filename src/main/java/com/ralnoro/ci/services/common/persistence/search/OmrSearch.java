/*
 * Turns a metadata type, an optional public type and the operations collected by AbstractSearch
 * into a repository filter, then runs it on the foundation repository or on all repositories. A
 * filter passed to the constructor is used as is and bypasses the operations. Subclasses build
 * their own XML select filters through createFilter.
 */
package com.ralnoro.ci.services.common.persistence.search;

import com.ralnoro.ci.services.common.persistence.AbstractSearch;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.Operation;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.Search;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class OmrSearch extends AbstractSearch implements Search {

	private static Logger logger = Logger.getLogger(OmrSearch.class);
	/**
	 * Maps operation types to the numeric relation codes of filter components: EQ 0, CT 1, SW 2.
	 * It is shared by all instances and filled by whichever constructor runs first.
	 */
	private static Map<Operation.Type, Integer> opMap;
 	
	protected String mdType = null;
	protected String publicType = null;
	protected Filter filter = null;
	
	public OmrSearch(String metadataType) {
		this(metadataType, null);
	}
	
	public OmrSearch(String metadataType, String pubType) {
		
		if(opMap == null) { // lazy initialization, this is small, so synchronization not an big deal
			opMap = new HashMap<Operation.Type, Integer>();
			synchronized(opMap) {
				opMap.put(Operation.Type.EQ, 0);
				opMap.put(Operation.Type.SW, 2);
				opMap.put(Operation.Type.CT, 1);
			}
		}
		mdType = metadataType;
		publicType = pubType;
	}	

	public OmrSearch(String metadataType, String pubType, Filter filter) {
		
		if(opMap == null) { // lazy initialization, this is small, so synchronization not an big deal
			opMap = new HashMap<Operation.Type, Integer>();
			synchronized(opMap) {
				opMap.put(Operation.Type.EQ, 0);
				opMap.put(Operation.Type.SW, 2);
				opMap.put(Operation.Type.CT, 1);
			}
		}
		mdType = metadataType;
		publicType = pubType;
		this.filter = filter;
	}	
	
	/**
	 * Searches every repository by default.
	 */
	@Override
	public <T> List<T> execute() {
		return execute(true);
	}
	
	@SuppressWarnings("unchecked")
	public <T> List<T> execute(boolean allRepositories) {
		try {
			// A preset filter takes precedence over publicType and the collected operations.
			Filter f = filter;
			if(f == null) {
				f = createExecuteFilter();
			}
			return allRepositories ? (List<T>) OmrUtil.searchAll(f) 
					        : (List<T>)OmrUtil.search(f);
		} catch (Exception e) {
			// Failures are logged and reported as a general error; the empty list is returned only
			// if that call does not throw.
			logger.error(e.getMessage(), e);
			PersistenceException.rethrow(Errors.generalError());
			return Collections.<T>emptyList();
		}
	}
	
	protected Filter createFilter(String xmlSelect) {
		
		Filter filter = new Filter();
		filter.setType(mdType);
		// The select string is attached as an explicit search under the key omi, so only the
		// filter type is combined with it.
		filter.setExplicitSearchString("omi", xmlSelect);
		
		return filter;
		
	}
	
	/**
	 * Builds a PublicType component with relation 0, as for EQ, or an empty component when no
	 * public type is set. It then adds one child per operation with that operation's mapped
	 * relation; for an SW operation on Name with value Rep, the child is Name, 2, Rep.
	 */
	private Filter createExecuteFilter() {
		
		Filter filter = new Filter();
		filter.setType(mdType);
		
		FilterComponent root = null;
		if( publicType != null ) {
			// construct the base public type filter
			root = new FilterComponent("PublicType", 0, publicType);
		} else { // generic search
			root = new FilterComponent();
		}
		root.setAggregation(0);
		filter.setFilterComponent(root);
		
		for(Operation op: super.getOperations()) {
			Integer omrOp = opMap.get(op.opType);
			if( omrOp == null) {
				logger.error(Errors.invalidOperation("=" + op)); //$NON-NLS-1$
			}
			String lv = (String)op.lValue;
			String rv = (String)op.rValue;
			FilterComponent fc = new FilterComponent(lv, omrOp.intValue(), rv);
			root.addComponent(fc);
		}
		return filter;
	}
}
