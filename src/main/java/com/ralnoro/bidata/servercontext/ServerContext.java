/*
 * Carries the connection settings for one server: a session context, server, port and HTTP
 * session, or a data provider manager with a name and generated table cache. Each constructor
 * fills its own subset of fields and leaves the rest null. getDataProviderManager returns the
 * supplied manager, or on first call builds one from the session context and HTTP session and
 * keeps it for later calls.
 */
package com.ralnoro.bidata.servercontext;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.dataprovider.cache.Cache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.reportModel.ReportModelManager;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.IOException;

import javax.servlet.http.HttpSession;

public class ServerContext implements ServerContextInterface
{
	private SessionContextInterface _sessionContext;
	private String _name;
	private String _server;
	private String _port;
	private HttpSession _httpSession;
	private GeneratedTableCache _generatedTableCache;
	private String _cacheName;
	private DataProviderManagerInterface _dataProviderManager;

	public ServerContext(SessionContextInterface sessionContext, String server, String port, HttpSession httpSession)
	{
		_sessionContext = sessionContext;
		_server = server;
		_port = port;
		_httpSession = httpSession;
	}
	
	/**
	 * Leaves the HTTP session null, so a manager built later by getDataProviderManager receives
	 * null for it.
	 */
	public ServerContext(SessionContextInterface sessionContext, String server, String port)
	{
		_sessionContext = sessionContext;
		_server = server;
		_port = port;
	}
	
	public ServerContext(DataProviderManagerInterface dataProviderManager, String name, GeneratedTableCache generatedTableCache, String cacheName, Cache utilityCasSessions)
	{
		_dataProviderManager = dataProviderManager;
		_name = name;
		_generatedTableCache = generatedTableCache;
		_cacheName = cacheName;
		if (getSessionContext() != null)
		{
			((DataProviderManager)_dataProviderManager).setSessionContext(getSessionContext());
		}
	}

	public ServerContext(DataProviderManagerInterface dataProviderManager)
	{
		_dataProviderManager = dataProviderManager;
	}

	public ServerContext(DataProviderManagerInterface dataProviderManager, String name)
	{
		_dataProviderManager = dataProviderManager;
		_name = name;
	}

	@Override
	public String getName()
	{
		return _name;
	}
	
	public SessionContextInterface getSessionContext()
	{
		return _sessionContext;
	}
	
	public String getServer()
	{
		return _server;
	}

	public String getPort()
	{
		return _port;
	}

	@Override
	public DataProviderManagerInterface getDataProviderManager()
	{
		// Only runs when no constructor supplied a manager; the built manager is stored so later
		// calls return the same instance.
		if (null == _dataProviderManager)
		{
			_dataProviderManager = new DataProviderManager(_sessionContext, _httpSession, ReportModelManager.instance(_httpSession), null);
		}	

		return _dataProviderManager;
	}

	/**
	 * Holds no resources to release, so closing does nothing.
	 */
	public void close() throws IOException
	{
	}

	@Override
	public GeneratedTableCache getGeneratedTableCache(){
		return this._generatedTableCache;
	}
	
	/**
	 * Replaces the cache that getGeneratedTableCache returns, including one set by the
	 * constructor.
	 */
	public void setGeneratedTableCache(GeneratedTableCache generatedTableCache){
		this._generatedTableCache = generatedTableCache;
	}

	/**
	 * Null unless set by the five-argument constructor.
	 */
	@Override
	public String getCacheName(){
		return this._cacheName;
	}

	
}
