/*
 * Collects sub results through add into an inner multi result and, on initialize, folds each of
 * them with its query properties into one condensed min and max result. Callers then see a single
 * result at index 0, while the error handler, locale and closing come from the inner multi result.
 * Sub results must be added before initialize, since only those present at that point are
 * condensed.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.ResultInterface;

import java.util.Locale;

/**
 * This class takes a multi-sub-query results from the multiple query min and max agent and puts them in an internal multi result.
 *
 */
public class GatherMinAndMaxFromMultiResult implements MultiResultInterface {
	/**
	 * The single combined result handed out at index 0, refilled from the sub results on each
	 * initialize.
	 */
	private CondensedMultipleResultMinAndMaxQueryRunner _condensedInternalResult = new CondensedMultipleResultMinAndMaxQueryRunner();
	/**
	 * Holds the raw sub results and their query properties in add order.
	 */
	private InternalMultiResult _internalMultiResult = new InternalMultiResult();

	@Override
	public void initialize() {
		// Initializes every non-null child first, so the condensed result is fed initialized sub
		// results.
		_internalMultiResult.initialize();

		int resultCount = _internalMultiResult.getResultCount();
		
		// Rebuild the condensed result from every sub result together with its query properties.
		_condensedInternalResult.reset();
		for (int resultIndex = 0; resultIndex < resultCount; ++resultIndex) {
			InternalResultInterface internalResult = _internalMultiResult.getInternalResult(resultIndex);
			QueryProperties queryProperties = _internalMultiResult.getQueryProperties(resultIndex);
			_condensedInternalResult.addInternalResult(internalResult, queryProperties);
		}
	}

	@Override
	public int getResultCount() {
		// All sub results are condensed into a single result.
		return 1;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _internalMultiResult.getDataErrorHandler();
	}

	@Override
	public InternalResultInterface getInternalResult(int index) {
		// Index 0 is the only position that holds a result; any other index gives null.
		if (index == 0) {
			return _condensedInternalResult;
		}
		return null;
	}

	@Override
	public ResultInterface getResult(int index) {
		// The index is not checked here; the condensed result is wrapped with its own query
		// properties.
		InternalResultInterface internalResult = _condensedInternalResult;
		if (internalResult != null) {
			QueryProperties queryProperties = _condensedInternalResult.getQueryProperties();
			return new InternalToVisibleResult(queryProperties, internalResult);
		}
		return null;
	}
	
	@Override
	public void add(QueryProperties queryProperties, InternalResultInterface result) {
		_internalMultiResult.add(queryProperties, result);
	}

	@Override
	public QueryProperties getQueryProperties(int index) {
		// Reads the first sub result's properties whatever index is passed, matching the single
		// exposed result.
		return _internalMultiResult.getQueryProperties(0);
	}

	@Override
	public void add(QueryProperties queryProperties, MultiResultInterface multiResult) {
		_internalMultiResult.add(queryProperties, multiResult);
	}

	@Override
	public Locale getDataSourceLocale() {
		return _internalMultiResult.getDataSourceLocale();
	}

	@Override
	public void close() {
		_internalMultiResult.close();
	}

}
