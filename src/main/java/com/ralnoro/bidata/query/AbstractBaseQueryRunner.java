/*
 * Base for query runners that expose their results through InternalResultInterface. Result column
 * indexes count both hidden and visible columns, and LasrQueryRunnerHelper translates them into
 * positions in the query data element list, following the decompose-aggregations property. The
 * name, label, locale, totals and update dates all come from the QueryProperties given at
 * construction. Subclasses decide hasDataBeenAggregated, which sets the detail flag of each column
 * info, and getTotalRowCount reports _rowCount, which this class leaves at zero.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.lasr.LasrColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractBaseQueryRunner  extends BaseQueryRunner implements InternalResultInterface
{

	//this table defines, by index, the data elements to show
	protected List<QueryDataElement> _queryDataElementList = null;
	//list of all columns touched by this query (by index)
	protected List<NamedColumnInterface> _referencedColumnList = null;
	
	protected Map<Integer, Integer> _columnIndexToQueryDataElementMap = new HashMap<Integer, Integer>();
	
	protected long _rowCount = 0L;
	protected QueryProperties _queryProperties;
	

	
	public AbstractBaseQueryRunner(QueryProperties queryProperties)
	{
		this._queryProperties = queryProperties;
	}

	public List<QueryDataElement> getQueryDataElementList()
	{
		return _queryDataElementList;
	}

	/**
	 * Without properties this is false, so index translation runs without decomposing
	 * aggregations.
	 */
	private boolean decomposeAggregationsWhenPossible()
	{
		boolean result = false;
		if (_queryProperties != null)
		{
			result = _queryProperties.getDecomposeAggregationsWhenPossible();
		}
		return result;
	}
	
	@Override
    public long getTotalRowCount()
    {
    	return _rowCount;
    }
    
    public abstract boolean hasDataBeenAggregated();
    
    /**
     * With no properties, this returns a new empty Filter, whereas getBrushFilter returns null in
     * the same case. Otherwise it returns the properties' own detail filter.
     */
    public Filter getDataFilter()
    {
    	Filter result = new Filter();
    	if (_queryProperties != null)
    	{
    		result = _queryProperties.getDataDetailFilter();
    	}
    	
    	return result;
    }
    
    public Filter getBrushFilter()
    {
    	Filter result = null;
    	if (_queryProperties != null)
    	{
    		result = _queryProperties.getBrushDetailFilter();
    	}
    	return result;
    }

	/**
	 * Null when the helper finds no data element for the index; getLabel below works the same way.
	 */
	public String getDataType(int columnIndex)
	{
		String result = null;
		QueryDataElement queryDataElement = LasrQueryRunnerHelper.getQueryDataElementForTransferWithIndex(columnIndex, _queryDataElementList, decomposeAggregationsWhenPossible());
		if (queryDataElement != null)
		{
			result = queryDataElement.getDataType();
		}
		return result;
	}

	public String getLabel(int columnIndex)
	{
		String result = null;
		QueryDataElement queryDataElement = LasrQueryRunnerHelper.getQueryDataElementForTransferWithIndex(columnIndex, _queryDataElementList, decomposeAggregationsWhenPossible());
		if (queryDataElement != null)
		{
			result = queryDataElement.getLabel();
		}
		return result;
	}

	/**
	 * The count comes from the helper, not from the list size, so it includes hidden columns and
	 * follows the decompose setting.
	 */
	@Override
	public int getColumnCount()
	{
		int result = 0;
		if (_queryDataElementList != null)
		{
			result = LasrQueryRunnerHelper.getHiddenAndVisibleColumnCount(_queryDataElementList, decomposeAggregationsWhenPossible());
		}
		return result;
	}
	
	/**
	 * An index that maps past the end of the list, or a null list, yields an InvalidColumnInfo
	 * instead of an exception.
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		//translate the hidden columnIndex to the referenced columnIndex
		final int queryDataElmentIndex = LasrQueryRunnerHelper.getQueryDataElementIndexFromHiddenAndVisibleColumnIndex(columnIndex, _queryDataElementList, decomposeAggregationsWhenPossible());
		if(_queryDataElementList != null && _queryDataElementList.size() > queryDataElmentIndex)
		{
			//calc the detail
			boolean detail = !hasDataBeenAggregated();
			// Detail is the inverse of aggregation: aggregated data marks every column as not
			// detail.
			return new LasrColumnInfo(_queryDataElementList.get(queryDataElmentIndex), detail, _queryProperties.outputHierarchyWithLevelName());
		}
		else
		{
			return new InvalidColumnInfo();
		}
	}

	/**
	 * Uses the fast socket timeout, while getLastUpdateOfTableOrMetadata below uses the regular
	 * one. Both fall back to the current time when there are no properties or no data source.
	 */
	@Override
	public Date getLastKnownDataUpdate()
	{
		if (_queryProperties != null)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null)
			{
				return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getFastSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata()
	{
		if (_queryProperties != null)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null)
			{
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public String getName()
	{
		if (_queryProperties != null)
		{
			return _queryProperties.getName();
		}
		return null;
	}
	  
	/**
     * Outputs a string representation of the query results.
     * @return A textual representation of the query results.
     */
	@Override
    public String toString()
    {
		return ResultHelper.toStringHiddenAndVisible(this);
    }
	
	@Override
	public boolean grandTotalsVisible()
	{
		return _queryProperties.totalsExist();
	}

	/**
	 * Returns null rather than an empty list; callers must check for null before iterating.
	 */
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		// Reports no row as a total of any type.
		return false;
	}
	
	@Override
	public Locale getDataSourceLocale()
	{
		return _queryProperties.getDataSourceLocale();
	}
	
	@Override
	public String getLabel()
	{
		return _queryProperties.getLabel();
	}
}
