/*
 * Stands for a query result with no rows and no columns: every cell and column-info lookup returns
 * null, and the row and column counts are zero. Only the name and, when given, a localized label
 * are kept. The last-update date comes from the query's data source when there is one, else the
 * current time.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;

import java.util.Date;

public class EmptyInternalResult extends AbstractInternalResult
{
	private String _name;
	private String _label;


	/**
	 * This constructor leaves the label null, so getLabel returns null.
	 */
	public EmptyInternalResult(String name, QueryProperties queryProperties)
	{
		super(queryProperties);
		_name = name;
	}


	public EmptyInternalResult(String name, QueryProperties queryProperties, String localizedLabel, boolean stripToSevereErrorsOnly)
	{
		super(queryProperties);
		if (stripToSevereErrorsOnly)
		{
			// When stripToSevereErrorsOnly is true, a copy of the query's error handler holding
			// only severe errors replaces the handler the superclass set.
			DataErrorHandler severeOnlydataErrorHandler = DataErrorHandler.getInstanceCopyOnlySevereErrors(queryProperties.getDataErrorHandler());
			setDataErrorHandler(severeOnlydataErrorHandler);
		}
		_name = name;
		_label = localizedLabel;
	}

	public EmptyInternalResult(QueryProperties queryProperties)
	{
		super(queryProperties);
		_name = queryProperties.getName();
	}

	public EmptyInternalResult(DataErrorHandlerInterface dataErrorHandler)
	{
		super(dataErrorHandler);
		// Without query properties there is no query name, so the name is a single space and the
		// label stays null.
		_name = " ";
	}

	@Override
	public void initialize()
	{}

	@Override
	public String getName()
	{
		return _name;
	}
	@Override
	public long getTotalRowCount()
	{
		return 0;
	}
	@Override
	public int getColumnCount()
	{
		return 0;
	}
	@Override
	public Object getCellAt(long rowIndex, int columnIndex)
	{
		return null;
	}
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		return null;
	}
	@Override
	public String getLabel()
	{
		return _label;
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata()
	{
		//Falls back to the current date when there is no data source
		if (_queryProperties != null)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null)
			{
				// The data source lookup is given the socket timeout from the query limits.
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}
}
