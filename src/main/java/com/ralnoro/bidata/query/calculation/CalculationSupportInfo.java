/*
 * Carries the context that building calculation clauses needs: named columns, a unique identifier
 * provider, the error handler, the expression charset, an undefined number length, a code data
 * item info map and query limits. Values are fixed at construction, except the named column list,
 * the identifier provider and the code data item map, which have setters.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CodeDataItemInfo;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.limit.QueryLimits;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalculationSupportInfo 
{
	private List<NamedColumnInterface> _namedColumnList = null;
	private UniqueIdentifierProvider _uniqueIdentifierProvider = null;
	private DataErrorHandlerInterface _dataErrorHandler = null;
	private Charset _expressionCharset = null;
	private int _undefinedNumberLength;
	private Map<String,CodeDataItemInfo> _codeDataItemInfoMap = null;
	private QueryLimits _queryLimits;
	
	public CalculationSupportInfo
	(
		List<NamedColumnInterface> namedColumnList
		, UniqueIdentifierProvider uniqueIdentifierProvider
		, DataErrorHandlerInterface dataErrorHandler
		, Charset expressionCharset
		, int undefinedNumberLength
		, Map<String,CodeDataItemInfo> codeDataItemInfoMap
		, QueryLimits queryLimits
	)
	{
		_namedColumnList = namedColumnList;
		_uniqueIdentifierProvider = uniqueIdentifierProvider;
		_dataErrorHandler = dataErrorHandler;
		_expressionCharset = expressionCharset;
		_undefinedNumberLength = undefinedNumberLength;
		// The map is copied into a LinkedHashMap, keeping the caller's iteration order while
		// shielding this object from later changes to the caller's map; null stays null.
		_codeDataItemInfoMap = codeDataItemInfoMap == null ? null : new LinkedHashMap<String, CodeDataItemInfo>(codeDataItemInfoMap);
		_queryLimits = queryLimits;
	}
	
	public List<NamedColumnInterface> getNamedColumnList()
	{
		return _namedColumnList;
	}
	
	public void setNamedColumnList(List<NamedColumnInterface> namedColumnList)
	{
		_namedColumnList = namedColumnList;
	}
	
	public UniqueIdentifierProvider getUniqueIdentifierProvider()
	{
		return _uniqueIdentifierProvider;
	}
	
	public void setUniqueIdentifierProvider(UniqueIdentifierProvider uniqueIdentifierProvider)
	{
		_uniqueIdentifierProvider = uniqueIdentifierProvider;
	}
	
	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}
	
	public Charset getExpressionCharset()
	{
		return _expressionCharset;
	}

	public int getUndefinedNumberLength()
	{
		return _undefinedNumberLength;
	}
	
	public QueryLimits getQueryLimits() 
	{
		return _queryLimits;
	}

	/**
	 * Returns the held map itself, not a copy, so changes made through it alter this object's
	 * state.
	 */
	public Map<String, CodeDataItemInfo> getCodeDataItemInfoMap() {
		return _codeDataItemInfoMap;
	}

	/**
	 * Unlike the constructor, this stores the given map itself, so the caller and this object then
	 * share it.
	 */
	public void setCodeDataItemInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap) 
	{
		this._codeDataItemInfoMap = codeDataItemInfoMap;
	}
}
