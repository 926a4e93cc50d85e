/*
 * Gives a caller tied to a session context, and optionally an HTTP session, access to data sources
 * through a single data provider that is loaded by class name when this class loads. Each lookup
 * turns a resource name into an identifier through that provider and checks that the provider
 * claims it. It then hands the provider an authorization service, found lazily from the web
 * session's Spring context or from a process-wide holder, and asks for a data source, fresh or
 * cached, or for its time information. The manager also owns a cache of generated tables, locked
 * through the cache's serializer object, and a temp-table name generator whose prefix comes from
 * the query limits. It holds a recording log and swappable collaborators such as the query
 * manager, metadata factory and subdivision manager. close() shuts the default query manager and
 * empties the generated-table cache.
 */
package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bicommon.shared.client.pqi.dto.IServiceWrapperDto;
import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DataTimeInformation;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.NonLoggingDataErrorHandler;
import com.ralnoro.bidata.metadata.RemoteMetadataFactory;
import com.ralnoro.bidata.metadata.RemoteMetadataFactoryInterface;
import com.ralnoro.bidata.metadata.RemoteMetadataHandlerInterface;
import com.ralnoro.bidata.model.TableMetadataFactoryInterface;
import com.ralnoro.bidata.model.lasr.LasrTableMetadataFactory;
import com.ralnoro.bidata.query.QueryManager;
import com.ralnoro.bidata.query.QueryManagerInterface;
import com.ralnoro.bidata.query.license.ProductDefinition;
import com.ralnoro.bidata.query.license.ProductHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.reportModel.ReportModelManager;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.AuthorizationServiceHolder;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.RecordingLog;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.lasr.test.LASRTest;
import com.ralnoro.services.session.SessionContextInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DataProviderManager implements DataProviderManagerInterface {

    /**
     * Class token passed as the logging source to every LogHelper call in this class.
     */
    static final Class<DataProviderManager> MY_CLASS = DataProviderManager.class;
    
    /**
     * Shared by all instances and assigned once by the static initializer; it stays null when the
     * provider class or its constructor could not be found, and createLasrDataProvider then yields
     * an InvalidDataProvider.
     */
    static Constructor _lasrDataProviderConstructor = null;
    
    /**
     * Resolved through Class.forName at runtime, so this class holds no compile-time reference to
     * the provider.
     */
    public static final String LASRDATAPROVIDERCLASSNAME = "com.ralnoro.bidata.dataprovider.LasrDataProvider";

    /**
     * Looks up the public constructor of the named class that takes exactly one
     * DataProviderManager. Each lookup failure is logged at INFO and turned into a null return
     * instead of an exception, so a missing provider does not stop this class from loading.
     */
    static Constructor getDataProviderManagerInterfaceConstructor(final String dataProviderClassName)
    {
        Class dataProviderClass = null;
        Constructor classConstructor = null;
        try
        {
            // Class.forName also initializes the provider class, so its static initializers run
            // here, during this class's own static initialization.
            dataProviderClass = Class.forName(dataProviderClassName);
            // getConstructor only finds public constructors, so a provider whose
            // DataProviderManager constructor is not public ends in NoSuchMethodException.
            classConstructor = dataProviderClass.getConstructor(new Class[] {DataProviderManager.class});
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            LogHelper.log(Level.INFO, 
                          MY_CLASS, 
                          "Support for this data provider is not installed. " + dataProviderClassName);            
        }
        catch (SecurityException securityException)
        {
            LogHelper.log(Level.INFO, 
                          MY_CLASS, 
                          "Security problem for this data provider. " + dataProviderClassName);                        
        }
        catch (NoSuchMethodException noSuchMethodExcepion)
        {
            // Reported with the same message as a missing class, because a class without the
            // expected constructor cannot be used either.
            LogHelper.log(Level.INFO, 
                          MY_CLASS, 
                          "Support for this data provider is not installed. " + dataProviderClassName);                        
        }
        // Non-null only when both the class and its constructor were found.
        return classConstructor;        
    }
    
    /**
     * Runs once per class loader. The provider constructor is resolved before any instance exists,
     * and MAX_PROPERTY_VALUE_LEN is a static field, so raising it to Integer.MAX_VALUE affects
     * every user of that class in the same loader.
     */
    static
    {
        // Resolved once, when the class is loaded
        _lasrDataProviderConstructor = getDataProviderManagerInterfaceConstructor(LASRDATAPROVIDERCLASSNAME);
        
        // Set no limits on max property size
        LASRTest.MAX_PROPERTY_VALUE_LEN = Integer.MAX_VALUE;
    
    }
    

    /**
     * Builds the provider from the constructor cached at class load, passing the new manager so
     * the provider can call back into it.
     */
    static public DataProviderInterface createLasrDataProvider(DataProviderManager dataProviderManagerInterface)
    {
        return createDataProvider(_lasrDataProviderConstructor,dataProviderManagerInterface);
    }
    
    /**
     * Never returns null: the result starts as an InvalidDataProvider and is replaced only when
     * reflective construction succeeds. A null constructor, or any of the four reflective
     * exceptions, leaves that placeholder in place and logs the cause.
     */
    static public DataProviderInterface createDataProvider(Constructor dataProviderConstructor,
                                                           DataProviderManager dataProviderManagerInterface)
    {
        DataProviderInterface returnDataProvider = new InvalidDataProvider();
        if (dataProviderConstructor != null)
        {
            try {
                // newInstance wraps an exception thrown inside the provider's constructor in
                // InvocationTargetException, which is caught below.
                returnDataProvider = (DataProviderInterface)dataProviderConstructor.newInstance(dataProviderManagerInterface);
            }
            catch (IllegalArgumentException illegalArgumentException)
            {
                // Each failure is logged twice, first with the constructor in the message and then
                // with the exception itself, at WARN because the class was present but could not
                // be built.
                LogHelper.log(Level.WARN, 
                              MY_CLASS, 
                              "There is a problem with the installed data provider." + dataProviderConstructor);   
                LogHelper.log(Level.WARN, MY_CLASS, illegalArgumentException);             
            }        
            catch (InstantiationException instantiationException)
            {
                LogHelper.log(Level.WARN, 
                              MY_CLASS, 
                              "There is a problem with the installed data provider." + dataProviderConstructor);   
                LogHelper.log(Level.WARN, MY_CLASS, instantiationException);             
            }  
            catch (IllegalAccessException illegalAccessException)
            {
                LogHelper.log(Level.WARN, 
                              MY_CLASS, 
                              "There is a problem with the installed data provider." + dataProviderConstructor);   
                LogHelper.log(Level.WARN, MY_CLASS, illegalAccessException);             
            }  
            catch (InvocationTargetException invovationTargetException)
            {
                LogHelper.log(Level.WARN, 
                              MY_CLASS, 
                              "There is a problem with the installed data provider." + dataProviderConstructor);   
                LogHelper.log(Level.WARN, MY_CLASS, invovationTargetException);             
            }        
        }
        else
        {
            // A null constructor means the earlier class-load lookup already failed, so this is
            // logged at INFO rather than WARN.
            LogHelper.log(Level.INFO, 
                                      MY_CLASS, 
                                      "Support for this data provider is not installed. " + dataProviderConstructor);            
        }
        return returnDataProvider;
    }
    
    /**
     * Set only in the main constructor from createLasrDataProvider, which never returns null;
     * every data-source, cache and time-information call below goes through this object.
     */
    private DataProviderInterface _lasrDataProvider = null;
    private TableMetadataFactoryInterface _tableMetadataFactory = new LasrTableMetadataFactory();  
    private SessionContextInterface _sessionContext;
    private Logger _lasrLogger = null;
    private HttpSession _httpSession;
    private ReportModelManagerInterface _reportModelManager;
    private WebApplicationContext _webApplicationContext;
    private RemoteMetadataFactoryInterface _remoteMetadataFactory = new RemoteMetadataFactory();
    private RemoteMetadataHandlerInterface _remoteMetadataHandler = null;
    private QueryManagerInterface _queryManager = new QueryManager();
    /**
     * Kept here and also pushed into _lasrDataProvider by setUseCacheForDataSourceProvider, so the
     * two stay in step only through that setter.
     */
    private boolean _useCacheForDataSourceProvider = false;
    private boolean _collectRemoteMetadataForColumns = true;
    private RecordingLog dataSourceActionsLog;    
    private IServiceWrapperDto _injectedServiceWrapperDto; 
    private ISubdivisionManager _subdivisionManager;
    /**
     * Passed as the last argument of every getDataSource call on the provider, in both the
     * refreshed and the cached path.
     */
    private boolean _promoteTables = false;
    /**
     * Lazily filled by getAuthorizationService and kept from then on; setAuthorizationService can
     * preset it, which skips the lookup.
     */
    private AuthorizationService _authorizationService;
    private AnalyticServerPerformanceInfoListener _bidataPerformanceEventListener = null;
    /**
     * Built in the constructor from the query limits' prefix and shared by getUniqueTempTableName
     * and resetCounters.
     */
    private UniqueTempTableNameGenerator _uniqueTempTableNameGenerator = null;
    /**
     * Every read and change of this cache in this class locks on its getSerializer() object, not
     * on this manager.
     */
    private GeneratedTableCache _generatedTableCache; 
    /**
     * This default is replaced in the constructor by limits built from the application properties.
     */
    private QueryLimits _queryLimits = new QueryLimits(); 
    /**
     * Filled from ProductHelper once per instance when it is built; setProductDefinitionList can
     * replace the list later.
     */
    private List<ProductDefinition> _productDefinitionList = ProductHelper.getProductDefinitionList(); 

    public RemoteMetadataFactoryInterface getRemoteMetadataFactory() {
        return _remoteMetadataFactory;
    }

    /**
     * This constructor will enable connections to LASR
     * 
     * @param sessionContext
     */
    public DataProviderManager(SessionContextInterface sessionContext)
    {       
        // Delegates with a null HTTP session, so the two-argument constructor below picks the
        // report model manager.
        this(sessionContext,null);
        
    }
    
    /**
     * This constructor will enable myself to track web sessions
     * 
     * @param sessionContext
     * @param httpSession
     */
    public DataProviderManager(SessionContextInterface sessionContext,HttpSession httpSession) 
    {
        // Gets the report model manager from ReportModelManager.instance for the given session and
        // passes null application properties to the main constructor.
        this(sessionContext,httpSession,ReportModelManager.instance(httpSession),null);
    }    

    /**
     * setTableMetadataFactory must be called before getDataSource*.
     * 
     * @param tableMetadataFactory
     */
    synchronized public void setTableMetadataFactory(final TableMetadataFactoryInterface tableMetadataFactory)
    {
        // Synchronized on the manager, the same monitor that clearCachedInformation holds.
        _tableMetadataFactory = tableMetadataFactory;
    }
    
    /**
     * This constructor will enable support for pluggable queries(SQL Composer) and making online queries
     * @deprecated
     * @param sessionContext
     * @param httpSession
     * @param reportModelManager
     */
    @Deprecated
    public DataProviderManager(SessionContextInterface sessionContext,HttpSession httpSession,
                                    final ReportModelManagerInterface reportModelManager)  
    {
    	// Same as the main constructor with null application properties.
    	this(sessionContext,httpSession,reportModelManager,null);
    }    
    
    
    /**
     * This constructor will enable support for pluggable queries(SQL Composer) and making online queries
     * @param sessionContext
     * @param httpSession
     * @param reportModelManager
     * @param applicationProperties
     */
    public DataProviderManager(SessionContextInterface sessionContext,HttpSession httpSession,
            final ReportModelManagerInterface reportModelManager,Properties applicationProperties)  
    {
    	
        // LASR connection for performing queries
        _lasrDataProvider = createLasrDataProvider(this);
        
        // Field initializers have run by now, so _lasrDataProvider above was built while
        // _queryLimits still held its default and _reportModelManager, _sessionContext and
        // _httpSession were still null.
        _queryLimits = new QueryLimits(applicationProperties);
        
        _reportModelManager = reportModelManager;
        _sessionContext = sessionContext;
        _httpSession = httpSession;
        
        String generatedNamePrefix = _queryLimits.getGeneratedNamePrefix();
        // The generator needs the prefix, so it can only be built after _queryLimits is replaced
        // above.
        _uniqueTempTableNameGenerator = new UniqueTempTableNameGenerator(generatedNamePrefix);
        // Each manager owns its own generated-table cache, which close() empties.
        _generatedTableCache = new GeneratedTableCache();
    }
   
    /**
     * True means to use the in memory cached table information.
     * 
     * @param useCache
     */
    public void setUseCacheForDataSourceProvider(boolean useCache)
    {
        // The local flag is what getUseCacheForDataSourceProvider reports; the provider gets its
        // own copy below.
        _useCacheForDataSourceProvider = useCache;
      
        // Pass the setting on to the LASR data provider
        if (_lasrDataProvider != null)
        {
            _lasrDataProvider.setUseCacheForDataSourceProvider(useCache);
        }        
    }
    
    public boolean getUseCacheForDataSourceProvider()
    {
        return _useCacheForDataSourceProvider;
    }
    
    
    public void setHttpSession(HttpSession httpSession)
    {
       _httpSession = httpSession;
        
    }
    
    public void setSessionContext(SessionContextInterface sessionContext)
    {
       _sessionContext = sessionContext;
       
    }
    
    public void setReportModelManager(ReportModelManagerInterface reportModelManager)
    {
       _reportModelManager = reportModelManager;  
    }
    
    @Override
    public SessionContextInterface getSessionContext()
    {
        return _sessionContext;
        
    }
    
   /**
    * Finds the authorization service on demand and keeps the first non-null result. With a session
    * it reads the Spring web application context from the session's servlet context. Without one
    * it reads a process-wide holder. If a session exists but either context is missing, the field
    * stays null and the lookup is tried again on the next call.
    */
   private com.ralnoro.lasr.authorization.service.AuthorizationService getAuthorizationService(HttpSession httpSession)
    {
        if(this._authorizationService == null)
        {
            if(httpSession != null)
            {
                ServletContext context = httpSession.getServletContext();
                if(context != null)
                {
                    ApplicationContext appContext = WebApplicationContextUtils.getWebApplicationContext(context);
                    // Spring's getBean(Class) requires exactly one bean of that type and throws
                    // when there is none or more than one.
                    if(appContext != null) 
                    this._authorizationService = appContext.getBean(AuthorizationService.class);
                }
            }
            else
            {
                // No web session: read the authorization service from the holder.
                this._authorizationService = AuthorizationServiceHolder.getInstance().getAuthorizationService();
            }
        }

        // Can return null when the session path found no application context or the holder had no
        // service.
        return this._authorizationService;
    }
    
    /**
     * Resolves a resource name to an identifier by asking _lasrDataProvider; the trace enter and
     * exit logs record the name and the resulting identifier.
     */
    DataIdentifierInterface getDataIdentifier(String dataSourceName)
    {
        final String METHOD_NAME = "getDataIdentifier(String)";
        LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, dataSourceName);
        DataIdentifierInterface dataIdentifier = null;
        if (dataIdentifier == null)
        {
            dataIdentifier = _lasrDataProvider.getDataIdentifier(dataSourceName);
        }
        LogHelper.exit(Level.TRACE, MY_CLASS, this , METHOD_NAME, dataIdentifier);
        return dataIdentifier;
    }

    /**
     * Returns the text after the last period, or an empty string. For example "lib.table" has its
     * last period at 3, so the result is "table". Both ".table" (period at 0) and "lib." (period
     * is the last character) give "", and so do a name with no period and null.
     */
    static public String extractTableName(String libraryAndTableName) {
          String result = "";
          
          if (libraryAndTableName != null)
          {
              int lastPeriod = libraryAndTableName.lastIndexOf('.');
              // Requiring the period past the first character and before the last rules out an
              // empty library part and an empty table part.
              if (lastPeriod>0 && lastPeriod+1 < libraryAndTableName.length())
              {
                  // return everything after the period.
                  result = libraryAndTableName.substring(lastPeriod+1,libraryAndTableName.length());
              }
          } 
          return result;
    }    

    /**
     * Creates the logger for the command category on the first call and returns the same one
     * afterwards.
     */
    private Logger getLasrLogger() {
        if (_lasrLogger== null)
        {
                Log log = new LogImpl("com.ralnoro.lasr.command");
                _lasrLogger = log.getLogger();
        }
        return _lasrLogger;
     
    }    
    

    /**
     * Clear the cache for the specified table.
     * @param identifier (whatever would be passed into q=ds&dataSource)
     */
    public void clearCacheForIdentifier(String identifier)
    {
        // The identifier comes from the provider, and only a resource that the provider claims has
        // its cache cleared; others are ignored without error.
        DataIdentifierInterface interpretedDataResource = getDataIdentifier(identifier);
        if (_lasrDataProvider.isMyDataResource(interpretedDataResource))
        {
            // Each path that reaches _lasrDataProvider first hands it the current authorization
            // service, so a service set or found after construction is the one used.
            _lasrDataProvider.setAuthorizationService(this.getAuthorizationService(_httpSession));
            _lasrDataProvider.clearCacheForDataResource(interpretedDataResource);
        }
    } 
    
    public void clearCacheForDataResource(DataIdentifierInterface dataResource)
    {    
        // Goes back through the identifier string so that the provider re-reads it, rather than
        // using the passed object directly.
        clearCacheForIdentifier(dataResource.getIdentifier());
    }    
    
    /**
     * Clear out the cached metadata for all tables.
     */
    public synchronized void clearCachedInformation()
    {
        // Clears every table's cached metadata in the provider, not only one resource, after
        // giving it the authorization service.
        _lasrDataProvider.setAuthorizationService(this.getAuthorizationService(_httpSession)); 
        _lasrDataProvider.clearCachedInformation();                
    }   

            
    @Override
    public HttpSession getHttpSessionForPluggableQueries()
    {
        return _httpSession; 
    }

    @Override
    public ReportModelManagerInterface getReportModelManager()
    {
        return _reportModelManager;
    }

    public void setWebApplicationContext(WebApplicationContext webApplicationContext)
    {
        this._webApplicationContext = webApplicationContext;
    }    
    
    public WebApplicationContext getWebApplicationContext()
    {
        return _webApplicationContext;
    }
    
    
    /**
     * @deprecated
     */
    @Deprecated
    @Override
    public DataSourceInterface getRefreshedDataSource(DataIdentifierInterface dataResource,
                                                                            DataErrorHandlerInterface dataErrorHandler,
                                                                            int lasrConnectionTimeout)
    {
        // Reduces the identifier object to its string and uses the string form, which re-reads it
        // through the provider.
        String resourceName = dataResource.getIdentifier();
        return getRefreshedDataSource(resourceName,dataErrorHandler,
                                   lasrConnectionTimeout); 
    }
    
    /**
     * getRefreshedDataSource always retrieves fresh information for the
     * matching DataIdentifier.
     */
    @Override
    public DataSourceInterface getRefreshedDataSource(String resourceName,
                                                                            DataErrorHandlerInterface dataErrorHandler,
                                                                            int lasrConnectionTimeout)
    {
        DataSourceInterface returnDataSource = null;
        // Returns null when the provider does not claim the resource; the error handler is not
        // told in that case.
        DataIdentifierInterface interpretedDataResource = getDataIdentifier(resourceName);
        if (_lasrDataProvider.isMyDataResource(interpretedDataResource))
        {
            // Setting this on the DataProviderInterface e.g. lasr data provider
            _lasrDataProvider.setAuthorizationService(getAuthorizationService(_httpSession));            
                  
            // Differs from the cached path in getDataSource only by passing true rather than false
            // as the fifth argument and no execution listener.
            returnDataSource = _lasrDataProvider.getDataSource(interpretedDataResource,dataErrorHandler,null,lasrConnectionTimeout, 
                                                               true, _promoteTables);                
        } 

        return returnDataSource;
    }    
    
    
    /**
     * Get datasource using cached metadata.
     * 
     * @param dataIdentifierInterface
     * @param dataErrorHandler
     * @param lasrConnectionTimeout
     * @return
     */
    @Override
    public DataSourceInterface getDataSource(DataIdentifierInterface dataIdentifierInterface,
                                             DataErrorHandlerInterface dataErrorHandler,
                                             int lasrConnectionTimeout)
    {
        // Uses a null parent execution listener and the caller's timeout.
        String identifier = dataIdentifierInterface.getIdentifier();
        return getDataSource(identifier,dataErrorHandler,null,lasrConnectionTimeout);        
    }  
    
    
    /**
     * Get datasource using cached metadata.
     * 
     * @param resourceName
     * @param dataErrorHandler
     * @return
     */
    @Override
    public DataSourceInterface getDataSource(String resourceName,
                                             DataErrorHandlerInterface dataErrorHandler,
                                             ExecutionListener parentExecutionListener,
                                             int lasrConnectionTimeout)
    {
        final String METHOD_NAME = "getDataSource(String,DataErrorHandlerInterface,int)";
        LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, resourceName, dataErrorHandler, lasrConnectionTimeout);
        DataSourceInterface returnDataSource = null;

        // The same resolve, check and authorize sequence as getRefreshedDataSource, so an
        // unclaimed name gives null with no error reported.
        DataIdentifierInterface interpretedDataResource = getDataIdentifier(resourceName);
        
        if (_lasrDataProvider.isMyDataResource(interpretedDataResource))
        {                      
            // Setting this on the DataProviderInterface e.g. lasr data provider
            _lasrDataProvider.setAuthorizationService(getAuthorizationService(_httpSession));  
            
            // Passes false as the fifth argument, the cached counterpart of
            // getRefreshedDataSource, and forwards the caller's execution listener.
            returnDataSource = _lasrDataProvider.getDataSource(interpretedDataResource,
                                                               dataErrorHandler,
                                                               parentExecutionListener,
                                                               lasrConnectionTimeout, 
                                                               false, _promoteTables);                
            
        } 
        LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, returnDataSource);
        return returnDataSource;
    }

    
    /**
     * Get "connection" to data instance.
     * @param dataResource
     * @return
     * @deprecated
     */
    @Deprecated
    @Override
    public DataSourceInterface getDataSource(DataIdentifierInterface dataResource,
                                                          DataErrorHandlerInterface dataErrorHandler)
    {
        // default to 1 minute timeout
        return getDataSource(dataResource.getIdentifier(),
                             dataErrorHandler,null,60000);
    }
    
    /**
     * Get "connection" to data instance.
     * @param resourceName
     * @return
     */
    @Override
    public DataSourceInterface getDataSource(String resourceName,
                                             DataErrorHandlerInterface dataErrorHandler)
    {
        // default to 1 minute timeout
        return getDataSource(resourceName,
                             dataErrorHandler,
                             null, 
                             60000);
    }    
    
    /**
     * Get generated table.
     * @param resourceName
     * @param lasrConnectionTimeout socket timeout
     * @param dataErrorHandler
     * @return
     */
    @Override
    public DataSourceInterface getGeneratedDataSource(final String resourceName,
                                                      final DataErrorHandlerInterface dataErrorHandler,
                                                      final int lasrConnectionTimeout)
    {
        final String METHOD_NAME = "getGeneratedDataSource(String,DataErrorHandlerInterface,int)";
        LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, resourceName, dataErrorHandler, lasrConnectionTimeout);
        DataSourceInterface returnDataSource = null;
                
        // Lookup happens under the cache's serializer lock, so it cannot see an entry halfway
        // through removal by clearGeneratedTableCache or removeGeneratedDataSource.
        synchronized (_generatedTableCache.getSerializer())
        {
        	ExecutionListener executionListener = new ExecutionListener();
            // A fresh ExecutionListener is made for each lookup rather than taking one from the
            // caller.
            GeneratedTableCacheEntry generatedTableCacheEntry = _generatedTableCache.get(resourceName,
            		                                                                     executionListener);
            if (generatedTableCacheEntry != null)
            {
                List<DataSourceInterface> generatedTableList = generatedTableCacheEntry.getGeneratedTables();
                // Only an entry holding exactly one generated table yields a data source; a
                // missing list, an empty one or one with several tables all lead to null.
                if (generatedTableList != null && 
                    generatedTableList.size() == 1)
                {
                    returnDataSource = generatedTableList.get(0);
                }
            }
        }
        
        // The error is raised outside the lock and only when a handler was given; with a null
        // handler the caller just gets null.
        if (returnDataSource == null && dataErrorHandler != null)
        {
            String msg = "Generated data source not found: " + resourceName;
            DataError dataError = new DataError(ErrorLevel.Severe,
                                                ErrorType.generatedDataSourceNotFound,
                                                new Exception(msg));
            dataError.addParameter(ErrorParameter.generatedResource,resourceName);
            dataErrorHandler.addError(dataError);
        }
        LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, returnDataSource);
        return returnDataSource;
    }    

    public void setRemoteMetadataFactory(RemoteMetadataFactoryInterface remoteMetadataFactory)
    {
        // I can be swapped out
        _remoteMetadataFactory = remoteMetadataFactory;
    }

    public void setAuthorizationService(AuthorizationService authorizationService)
    {
        this._authorizationService = authorizationService;
       
    }    
    
    @Override
    public QueryManagerInterface getQueryManager()
    {
        return _queryManager;
    }
    
    /**
     * Cancel Query based on PQI query identifier.
     * @param pqiQueryIdentifier
     */
    @Override
    public void cancelQuery(String pqiQueryIdentifier)
    {
    	_queryManager.cancelQuery(pqiQueryIdentifier);
    }
    
    /**
     * Call this to use a different implementation of the QueryManagerInterface.
     * 
     * @param queryManager
     */
    public void setQueryManager(final QueryManagerInterface queryManager)
    {
        _queryManager = queryManager;
    }
    
    public void setSubdivisionManager(ISubdivisionManager subdivisionManager)
    {
        this._subdivisionManager = subdivisionManager;
    }

    @Override
    public ISubdivisionManager getSubdivisionManager()
    {
        // A subdivision manager from the SubdivisionManagerProvider singleton wins; the one set
        // through setSubdivisionManager is used only when the provider or its manager is null.
        SubdivisionManagerProvider subdivisionManagerProvider = SubdivisionManagerProvider.getInstance();
        if (subdivisionManagerProvider != null)
        {
            ISubdivisionManager subdivisionManager = subdivisionManagerProvider.getSubdivisionManager();
            if (subdivisionManager != null)
            {
                return subdivisionManager;
            }
        }
        return this._subdivisionManager;
    }
    
    /**
     * True means gather the information on the remote side.
     */
    public void setCollectRemoteMetadataForColumns(boolean value)
    {
        _collectRemoteMetadataForColumns = value;
    }
    
    @Override
    public void newDataSourceActionRecordingLog(String name)
    {
        // Replaces any earlier log without disposing of it;
        // clearDataSourceActionRecordingLogOutput is the path that disposes.
        dataSourceActionsLog = new RecordingLog (name);  
    }
    
    @Override
    public RecordingLog getDataSourceActionRecordingLog()
    {
        return dataSourceActionsLog;
    }
  
    /**
     * True means on.
     * 
     * False means off.
     * @param flag
     */
    @Override
    public void setDataSourceActionRecording(boolean flag)
    {
        // Needs newDataSourceActionRecordingLog to have been called since the last clear, because
        // the log is dereferenced without a null check.
        dataSourceActionsLog.setRecordingStatus(flag);
    }

    @Override
    public String getDataSourceActionRecordingLogOutput()
    {
        // Null when no log exists, as after clearDataSourceActionRecordingLogOutput.
        String log = null;
        if (dataSourceActionsLog != null)
        {
            log = dataSourceActionsLog.getRecordingLog();
        }
        return log;
    }
    
    @Override
    public void clearDataSourceActionRecordingLogOutput()
    {
        if (dataSourceActionsLog != null)
        {
            // Disposed before the reference is dropped, and the null reference makes later output
            // reads return null until a new log is started.
            dataSourceActionsLog.dispose();
            dataSourceActionsLog = null;
        }
    }    
        
    @Override
    public AnalyticServerPerformanceInfoListener getPerformanceEventListener()
    {
        return _bidataPerformanceEventListener;
    }
 
    @Override
    public void setPerformanceEventListener(final AnalyticServerPerformanceInfoListener listener)
    {
        _bidataPerformanceEventListener = listener;
    }

    public IServiceWrapperDto getInjectedServiceWrapperDto() {
		return _injectedServiceWrapperDto;
	}

	public void setInjectedServiceWrapperDto(IServiceWrapperDto serviceWrapperDto) {
		this._injectedServiceWrapperDto = serviceWrapperDto;
	}

	@Override
    public DataTimeInformation getDataTimeInformation(final DataIdentifierInterface dataResource,
                                                      final DataErrorHandlerInterface dataErrorHandler,
                                                      int lasrConnectionTimeout)
    {
    	String identifier = dataResource.getIdentifier();
    	return getDataTimeInformation(identifier, dataErrorHandler, lasrConnectionTimeout);
    }
    
    @Override
    public DataTimeInformation getDataTimeInformation(final String resourceName,
                                                 final DataErrorHandlerInterface dataErrorHandler,
                                                 int lasrConnectionTimeout)
    {
        DataTimeInformation returnDataLastTimeUpdated = null;
        DataIdentifierInterface interpretedDataResource = getDataIdentifier(resourceName);
        if (_lasrDataProvider.isMyDataResource(interpretedDataResource))
        {                      
            // Setting this on the DataProviderInterface e.g. lasr data provider
            _lasrDataProvider.setAuthorizationService(getAuthorizationService(_httpSession));  
            
            returnDataLastTimeUpdated = _lasrDataProvider.getDataTimeInformation(interpretedDataResource,
                                                               dataErrorHandler,
                                                               lasrConnectionTimeout);                
        } 
        return returnDataLastTimeUpdated;
    }    
    
    /**
     * Cleanup
     */
    @Override
    public void close()
    {
        // Cleanup
    	DataErrorHandlerInterface dataErrorHandler = new NonLoggingDataErrorHandler();
    	// Cleanup runs with a handler that does not log and a new listener, so close() needs no
    	// caller-supplied context.
    	ExecutionListener executionListener = new ExecutionListener();
        // Only the default QueryManager class is closed here; any other implementation injected
        // through setQueryManager is left for its owner to shut down.
        if (_queryManager instanceof QueryManager)
        {
            // Cleanup with knowledge of injection
            ((QueryManager)_queryManager).close();
        }
        // Runs after the query manager is closed and empties the generated-table cache under its
        // lock.
        clearGeneratedTableCache(executionListener,dataErrorHandler);
    }    
    
    /**
     * Remove all generated tables from the cache.
     * @param parentExecutionListener
     * @param dataErrorHandler
     */
	@Override
	public void clearGeneratedTableCache(ExecutionListener parentExecutionListener,
			                             DataErrorHandlerInterface dataErrorHandler) 
	{
        // Holds the same serializer lock as getGeneratedDataSource, so no lookup can run while
        // removeAll is in progress.
        synchronized(_generatedTableCache.getSerializer())
        {
            _generatedTableCache.removeAll(parentExecutionListener,dataErrorHandler);
        }
	}	

    /**
     * Remove the generated tables associated with a client Id.
     * @param clientId
     */
	public void removeGeneratedDataSource(String clientId,
	                                      ExecutionListener parentExecutionListener,
			                              DataErrorHandlerInterface dataErrorHandler)     
	{
        // The existence check and the removal happen under one lock, so no other holder of the
        // serializer can remove the client's tables between the two steps.
        synchronized(_generatedTableCache.getSerializer())
        {
            // An unknown client id is ignored, with nothing sent to the error handler.
            if (_generatedTableCache.clientIdExists(clientId))
            {
                _generatedTableCache.remove(clientId,parentExecutionListener,dataErrorHandler);
            }
        }	
	}    
	
	/**
	 * SAS Promotion
	 */
	public void setPromoteTables(boolean promoteTables)
	{
	    _promoteTables = promoteTables;
	}

    public boolean getPromoteTables()
    {
        return _promoteTables;
    }
    
    /**
     * Use to create temporary tables with a unique table name.
     * @param extraNameInfo
     * @return
     */
	@Override
    public String getUniqueTempTableName(final String extraNameInfo)
    {
	    // Delegates to the generator built from the configured prefix; extraNameInfo is passed
	    // through unchanged.
	    return _uniqueTempTableNameGenerator.generate(extraNameInfo);
    }
    
	@Override
	public GeneratedTableCache getGeneratedTableCache()
	{
		return _generatedTableCache;
	}

	@Override
	public void resetCounters() 
	{
	    // Resets the shared generator, which affects every later getUniqueTempTableName call on
	    // this manager.
	    _uniqueTempTableNameGenerator.reset();
		
	}
	
	@Override
	public boolean hasDataSource(DataIdentifierInterface dataResource)
	{
	    boolean retval = false;
	    // Returns false instead of failing when no provider is set.
	    if (_lasrDataProvider != null)
	    {
	        retval = _lasrDataProvider.hasDataSource(dataResource);
	    }
	    return retval;
	}
	
    public List<ProductDefinition> getProductDefinitionList() {
        return _productDefinitionList;
     }

    @Override
    public void setProductDefinitionList(List<ProductDefinition> productDefinitionList) {
        this._productDefinitionList = productDefinitionList;
    }
    
	public QueryLimits getQueryLimits()
	{
		return _queryLimits;
	}
   }
