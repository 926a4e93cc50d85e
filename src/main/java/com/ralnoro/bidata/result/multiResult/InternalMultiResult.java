package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.ResultInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>Title: InternalMultiResult.java</p>
 * <p>Description: Implementation of a result object that combines several result objects as if it were the combined result.
 */
public class InternalMultiResult implements MultiResultInterface {

	protected List<InternalResultInterface> _resultList = new ArrayList<InternalResultInterface>();
	protected List<QueryProperties> _resultAssociatedQueryProperties = new ArrayList<QueryProperties>();
	protected List<MultiResultInterface> _multiResultList = new ArrayList<MultiResultInterface>();
	protected List<QueryProperties> _multiResultAssociatedQueryProperties = new ArrayList<QueryProperties>();
	protected DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	/**
	 * Construct a multi result object with a specfic error handler.
	 * @param dataErrorHandler The handler to use for construction
	 */
	public InternalMultiResult(DataErrorHandlerInterface dataErrorHandler) {
		_dataErrorHandler = dataErrorHandler;
	}
	
	/**
	 * Construct an empty multi result object with a default error handler
	 */
	public InternalMultiResult() {
		// nothing to do here
	}

	
	@Override
	public void initialize() {
		for (InternalResultInterface result : _resultList) {
			if (result != null) {
				result.initialize();
			}
		}
		for (MultiResultInterface result : _multiResultList) {
			if (result != null) {
				result.initialize();
			}
		}
	}
	
	@Override
	public void add(QueryProperties queryProperties, InternalResultInterface result) {
		_resultList.add(result);
		_resultAssociatedQueryProperties.add(queryProperties);
	}
	
	@Override
	public QueryProperties getQueryProperties(int index) {
		// Indices address the direct results first, then each child multi result's results in the
		// order the children were added.
		if(_resultList != null) {
			if (index >= 0 && index < _resultList.size()) {
				if(index < _resultAssociatedQueryProperties.size()) {
					return _resultAssociatedQueryProperties.get(index);
				}
				return null;
			}
			// The index is made relative to the children; e.g. with 2 direct results, index 3 is
			// child index 1.
			index -= _resultList.size();
		}
		if(_multiResultList != null) {
			int multiResultIndex = 0;
			for (MultiResultInterface multiResult : _multiResultList) {
				if (index >= 0 && index < multiResult.getResultCount()) {
					if (multiResultIndex < _multiResultAssociatedQueryProperties.size()) {
						// Every result of a child multi result maps to the single properties
						// object added with that child.
						return _multiResultAssociatedQueryProperties.get(multiResultIndex);
					}
					return null;
				}
				++multiResultIndex;
				index -= multiResult.getResultCount();
			}
		}
		return null;
	}
	
	/**
	 * The index is ignored; the result is always appended at the end.
	 */
	public void add(int index, QueryProperties queryProperties, InternalResultInterface result) {
		_resultList.add(result);
		_resultAssociatedQueryProperties.add(queryProperties);
	}

	@Override
	public int getResultCount() {
		int count = 0;
		count += _resultList.size();
		for (MultiResultInterface multiResult : _multiResultList) {
			count += multiResult.getResultCount();
		}
		return count;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	@Override
	public ResultInterface getResult(int index) {
		if(_resultList != null) {
			QueryProperties queryProperties = null;
			// A null queryProperties is passed on for indices outside the direct results, but such
			// indices never reach the wrapper.
			if (index >= 0 && index < _resultList.size()) {
				queryProperties = _resultAssociatedQueryProperties.get(index);
			}
			
			if (index >= 0 && index < _resultList.size()) {
				InternalResultInterface internalResult = _resultList.get(index);
				InternalToVisibleResult visibleResult = new InternalToVisibleResult(queryProperties, internalResult);
				return visibleResult;
			}
			index -= _resultList.size();
		}
		if(_multiResultList != null) {
			for (MultiResultInterface multiResult : _multiResultList) {
				// Negative indices are not rejected here and are passed to the first child.
				if (index < multiResult.getResultCount()) {
					return multiResult.getResult(index);
				}
				index -= multiResult.getResultCount();
			}
		}
		return null;
	}

	@Override
	public void add(QueryProperties queryProperties, MultiResultInterface multiResult) {
		_multiResultAssociatedQueryProperties.add(queryProperties);
		_multiResultList.add(multiResult);
	}

	@Override
	public InternalResultInterface getInternalResult(int index) {
		if (_resultList != null) {
			if (index >= 0 && index < _resultList.size()) {
				InternalResultInterface internalResult = _resultList.get(index);
				return internalResult;
			}
			index -= _resultList.size();
		}
		if(_multiResultList != null) {
			for (MultiResultInterface multiResult : _multiResultList) {
				if (index < multiResult.getResultCount()) {
					InternalResultInterface internalResult = multiResult.getInternalResult(index);
					return internalResult;
				}
				index -= multiResult.getResultCount();
			}
		}
		return null;
	}
	
	/**
	 * If the first internal result is not null, it will return its locale. Otherwise it will
	 * just return the default locale
	 */
	@Override
	public Locale getDataSourceLocale() {
		// Index 0 may resolve into a child multi result when there are no direct results.
		InternalResultInterface firstResult = getInternalResult(0);
		if (firstResult != null){
			return firstResult.getDataSourceLocale();
		}
		return Locale.getDefault();
	}
	
	/**
	 * Clears out all results in this multi result.
	 * This will un-initialize this object and its child results
	 */
	public void clearAllResults() {
		// replace the lists with new empty ones so the old results can be garbage collected.
		_resultList = new ArrayList<InternalResultInterface>();
		_resultAssociatedQueryProperties = new ArrayList<QueryProperties>();
		// The properties of removed children are closed here, as close only sees the new list.
		for (QueryProperties queryProperties : _multiResultAssociatedQueryProperties) {
			if (queryProperties != null) {
				queryProperties.close();
			}
		}
		_multiResultAssociatedQueryProperties = new ArrayList<QueryProperties>();
		_multiResultList = new ArrayList<MultiResultInterface>();
	}

	@Override
	public void close() {
		// Only properties added with child multi results are closed; those of direct results and
		// the results themselves are left open.
		for (QueryProperties queryProperties : _multiResultAssociatedQueryProperties) {
			if (queryProperties != null) {
				queryProperties.close();
			}
		}
	}


}
