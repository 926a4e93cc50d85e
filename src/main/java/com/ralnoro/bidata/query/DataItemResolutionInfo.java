/*
 * Bundles what is needed to resolve data items: a data source, an error handler, query limits, a
 * language locale, a numeric-format locale and a socket timeout. All values arrive through the
 * constructor and are handed back by the getters as the same references, without checks.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;

import java.util.Locale;

public class DataItemResolutionInfo 
{
	private DataSourceInterface _dataSource;
	private QueryLimits _queryLimits;
	private DataErrorHandlerInterface _dataErrorHandler;
    private Locale _languageLocale;
    private Locale _numericFormatLocale;
    /**
     * Public, so callers can change it directly; getSocketTimeout returns this field as it stands,
     * with no range check.
     */
    public int		_fastSocketTimeout;
    
    public DataItemResolutionInfo(DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, 
    								QueryLimits queryLimits, Locale languageLocale, Locale numericFormatLocale, int fastSocketTimeout)
    {
        _dataSource = dataSource;
        _queryLimits = queryLimits;
        _dataErrorHandler = dataErrorHandler;
        _languageLocale = languageLocale;
        _numericFormatLocale = numericFormatLocale;
        _fastSocketTimeout = fastSocketTimeout;
    }
    
    
    public Locale getLanguageLocale()
    {
        return _languageLocale;    
    }
    
    public Locale getNumericFormatLocale()
    {
        return _numericFormatLocale;    
    }
 
    public DataSourceInterface getDataSource()
	{
		return _dataSource;
	}

	public QueryLimits getQueryLimits()
	{
		return _queryLimits;
	}

	public int  getSocketTimeout()
	{
		return _fastSocketTimeout;
	}

	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}

}
