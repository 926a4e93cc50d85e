/*
 * Mutable holder of per-query modifiers: two aggregation flags, the data steps, and four filters
 * that cross data versus brush with detail versus post-aggregate. It also owns its own error
 * handler, into which errors from other handlers can be copied. Every filter starts as a new
 * Filter and both flags start false, while the data steps start null until set.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;

import java.util.List;

public class QueryInteractiveModifiers
{
	private boolean _partiallyAggregatedData = false;
	private boolean _aggregatableDetail = false;
	private DataSteps _dataSteps;
	/**
	 * This holder's own handler; errors reach it only through addErrorsFromErrorHandler or through
	 * direct use of the returned handler.
	 */
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
	private Filter _dataDetailFilter = new Filter();
	private Filter _brushDetailFilter = new Filter();
	private Filter _dataPostAggregateFilter = new Filter();
	private Filter _brushPostAggregateFilter = new Filter();
	
	
	

	public void setPartiallyAggregatedData(boolean value)
	{
		_partiallyAggregatedData = value;
	}

	/**
	 * The getters return the held Filter instance itself, so a caller that changes it changes this
	 * holder's filter.
	 */
	public Filter getDataDetailFilter()
	{
		return _dataDetailFilter;
	}

	public Filter getBrushDetailFilter()
	{
		return _brushDetailFilter;
	}

	/**
	 * The setters replace the held instance outright; passing null makes the matching getter
	 * return null.
	 */
	public void setDataDetailFilter(Filter theDetailFilter)
	{
		_dataDetailFilter = theDetailFilter;
	}
	
	public void setBrushDetailFilter(Filter theDetailFilter)
	{
		_brushDetailFilter = theDetailFilter;
	}
	
	public Filter getDataPostAggregateFilter()
	{
		return _dataPostAggregateFilter;
	}

	public Filter getBrushPostAggregateFilter()
	{
		return _brushPostAggregateFilter;
	}

	public void setDataPostAggregateFilter(Filter thePostAggregateFilter)
	{
		_dataPostAggregateFilter = thePostAggregateFilter;
	}
	
	public void setBrushPostAggregateFilter(Filter thePostAggregateFilter)
	{
		_brushPostAggregateFilter = thePostAggregateFilter;
	}

	/**
	 * Pairs with getAggregetableDetail; both use the spelling shown.
	 */
	public void setAggregetableDetail(boolean value)
	{
		_aggregatableDetail = value;
	}
	
	/**
	 * Appends each error in the order the source handler lists it. Calling this twice with the
	 * same handler adds every error twice, because nothing checks for errors already present.
	 */
	public void addErrorsFromErrorHandler(
			DataErrorHandlerInterface theDataErrorHandler)
	{
		List <DataError> dataErrorList = theDataErrorHandler.getErrors();
		for (DataError dataError : dataErrorList)
		{
			_dataErrorHandler.addError(dataError);
		}

	}

	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}
	
	public boolean getPartiallyAggregatedData()
	{
		return _partiallyAggregatedData;
	}
	
	public boolean getAggregetableDetail()
	{
		return _aggregatableDetail;
	}

	public void setDataSteps(
			DataSteps theDataSteps)
	{
		_dataSteps = theDataSteps;
	}

	public DataSteps getDataSteps()
	{
		return _dataSteps;
	}
	
	
}
