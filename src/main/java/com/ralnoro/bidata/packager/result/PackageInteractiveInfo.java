/*
 * Plain holder of settings for running a package query against interactive offline data, built
 * around one RomDataDefinition fixed at construction. It carries boolean request flags, four
 * filters split into data versus brush and detail versus post-aggregate, a DataSteps sequence, a
 * data level string and an error handler. No member reads another, so callers decide how the flags
 * combine.
 */
package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * Class is used to gather information relating to how a package query should be run when using
 * interactive offline data
 */
public class PackageInteractiveInfo
{
	/**
	 * All flags start false, so a fresh instance requests nothing until a caller sets them.
	 */
	private boolean _turnOffInteractive = false;
	private boolean _resetToDefaultState = false;
	private boolean _requestFullyAggregatedInteractiveOffline = false;
	private boolean _requestInteractiveOffline = false;
	private boolean _requestAggregatableDetail = false;
	private boolean _gatherInteractiveOfflineData = false;
	/**
	 * Independent of _isCustomState, so both can be true at once.
	 */
	private boolean _isDefaultState = false;
	private boolean _partiallyAggregatedData = false;
	private boolean _isCustomState = false;
	/**
	 * Each filter and the data steps start as new objects rather than null, so callers can use
	 * them at once; nothing stops a setter from passing null later.
	 */
	private DataSteps _dataSteps = new DataSteps();
	private Filter _dataDetailFilter = new Filter();
	private Filter _brushDetailFilter = new Filter();
	private Filter _dataPostAggregateFilter = new Filter();
	private Filter _brushPostAggregateFilter = new Filter();
	/**
	 * Defaults to interactive until setDataLevel changes it; no other value is checked.
	 */
	private String _dataLevel = "interactive";
	/**
	 * Each instance has its own handler and there is no setter, so errors gathered here stay apart
	 * from any other handler.
	 */
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
	private RomDataDefinition _romDataDefinition;

	public PackageInteractiveInfo(RomDataDefinition romDataDefinition)
	{
		_romDataDefinition = romDataDefinition;
	}

	public void setDataLevel(String dataLevel)
	{
		_dataLevel = dataLevel;
	}

	public String getDataLevel()
	{
		return _dataLevel;
	}

	/**
	 * Getters hand back the held instance, so changes made through it affect this object.
	 */
	public Filter getDataDetailFilter()
	{
		return _dataDetailFilter;
	}

	public Filter getBrushDetailFilter()
	{
		return _brushDetailFilter;
	}

	public Filter getDataPostAggregateFilter()
	{
		return _dataPostAggregateFilter;
	}

	public Filter getBrushPostAggregateFilter()
	{
		return _brushPostAggregateFilter;
	}

	public void setDataDetailFilter(Filter filter)
	{
		_dataDetailFilter = filter;
	}

	public void setBrushDetailFilter(Filter filter)
	{
		_brushDetailFilter = filter;
	}

	public void setDataPostAggregateFilter(Filter filter)
	{
		_dataPostAggregateFilter = filter;
	}

	public void setBrushPostAggregateFilter(Filter filter)
	{
		_brushPostAggregateFilter = filter;
	}

	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}

	public void setPartiallyAggregatedData(boolean value)
	{
		_partiallyAggregatedData = value;
	}

	/**
	 * Appends to whichever DataSteps is current; after setDataSteps, steps appended earlier belong
	 * to the replaced object and are no longer seen here.
	 */
	public void addDataStep(DataStepOperation dataStepOperation)
	{
		_dataSteps.addDataStep(dataStepOperation);
	}

	public DataSteps getDataSteps()
	{
		return _dataSteps;
	}

	public void setDataSteps(DataSteps dataSteps)
	{
		_dataSteps = dataSteps;
	}

	public void setIsCustomState(boolean value)
	{
		_isCustomState = value;
	}

	public boolean getIsCustomState()
	{
		return _isCustomState;
	}

	/**
	 * Returns value indicating if a request should be run against the default state offline dataset
	 * @return value indicating if a request should be run against the default state offline dataset
	 */
	public boolean getIsDefaultState()
	{
		return _isDefaultState;
	}

	public boolean getPartiallyAggregatedData()
	{
		return _partiallyAggregatedData;
	}

	/**
	 * The ROM data definition has no setter and is null if the constructor was given null.
	 */
	public RomDataDefinition getRomDataDefinition()
	{
		return _romDataDefinition;
	}

	public void setDoRequestAggregatableDetail(boolean value)
	{
		_requestAggregatableDetail = value;
	}

	public boolean getDoRequestAggregatableDetail()
	{
		return _requestAggregatableDetail;
	}

	public void setRequestInteractiveOffline(boolean value)
	{
		_requestInteractiveOffline = value;
	}

	public boolean getRequestInteractiveOffline()
	{
		return _requestInteractiveOffline;
	}

	public void setRequestFullyAggregatedInteractiveOffline(boolean value)
	{
		_requestFullyAggregatedInteractiveOffline = value;
	}

	public boolean getRequestFullyAggregatedInteractiveOffline()
	{
		return _requestFullyAggregatedInteractiveOffline;
	}

	public void setResetToDefaultState(boolean value)
	{
		_resetToDefaultState = value;
	}

	public boolean getResetToDefaultState()
	{
		return _resetToDefaultState;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setIsDefaultState(boolean value)
	{
		_isDefaultState = value;
	}

	public void setGatherInteractiveOfflineData(boolean value)
	{
		_gatherInteractiveOfflineData = value;
	}

	public boolean getGatherInteractiveOfflineData()
	{
		return _gatherInteractiveOfflineData;
	}

	public void setTurnOffInteractive(boolean value)
	{
		_turnOffInteractive = value;
	}

	public boolean getTurnOffInteractive()
	{
		return _turnOffInteractive;
	}
}
