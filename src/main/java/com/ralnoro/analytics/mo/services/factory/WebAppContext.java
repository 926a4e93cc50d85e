/*
 * Keeps one Spring-managed object whose injected service beans are exposed through static getters,
 * so code outside Spring can reach them. The first object constructed becomes the shared instance.
 * Spring fills its fields through setters, most of them @Autowired, then calls afterPropertiesSet,
 * which checks that no declared field is null and opens readyLatch. Callers can block on that
 * latch through isReady, which has a 60-second limit. They can also block through
 * waitForWIPServices, which waits first on serviceRegistryLatch; that latch opens as soon as the
 * registry is injected. The getters read fields directly without waiting, so they can return null
 * before injection finishes.
 */
package com.ralnoro.analytics.mo.services.factory;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.security.AuthenticationHelper;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.eventhandler.ClientEventsTopicSender;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.security.SecurityManagerImpl;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IBatchJobService;
import com.ralnoro.analytics.mo.services.IConfigurationService;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILasrHelper;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IMigrationService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.ISchedulerService;
import com.ralnoro.analytics.mo.services.ITaskHelper;
import com.ralnoro.analytics.mo.services.ITaskSyncService;
import com.ralnoro.analytics.mo.services.impl.InputDataServiceUtil;
import com.ralnoro.analytics.mo.services.impl.PromoteSolutionUtil;
import com.ralnoro.analytics.mo.services.impl.SchedulerServiceUtil;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.analytics.mo.spring.SASEnvironmentFactory;
import com.ralnoro.analytics.mo.storedprocess.InitializationStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.UserStoredProcess;
import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatches;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.authorization.client.UserValidationInterface;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.security.authentication.AuthenticationManager;

public class WebAppContext implements ApplicationContextAware, InitializingBean
{

    private static final Logger			log	= Logger.getLogger(WebAppContext.class.getName());

    /**
     * Every field declared in this class, static ones included, is checked for null in
     * afterPropertiesSet. A new field therefore needs a setter that is autowired or set by bean
     * configuration, or startup fails.
     */
    private ApplicationContext					applicationContext;
    private IContextService						contextService;
    private TaskHelper<?>						taskHelper;
    private IScenarioService					scenarioService;
    private IInputDataService					inputDataService;
    private ServiceRegistryInterface			serviceRegistry;
    private ILockingService						lockingService;
    private IMetadataServer						metadataServer;
    private DBQueryManager						dbQueryManager;
    private WorkspaceConnectionFactory			workspaceConnectionFactory;
    private AlertsServiceInterface				alertService;
    private EventSenderInterface				eventSender;
    private ClientEventsTopicSender				clientEventsTopicSender;
    private InputDataConverter					inputDataConverter;
    private ScenarioConverter					scenarioConverter;
    private InputDataServiceUtil				inputDataServiceUtil;
    private SchedulerServiceUtil				schedulerServiceUtil;
    private InputDataStoredProcess				inputDataStoredProcess;
    private ITaskSyncService					taskSyncService;
    private ScenarioStoredProcess				scenarioStoredProcess;
    private PromoteSolutionUtil					promoteSolutionUtil;
    private IBatchJobService					batchJobService;
    private AuthenticationManager				authManager;
    private Properties							environmentProperties;
    private Configuration 						configuration;
    private IConfigurationService				configurationService;
    private	UserContextInterface				securedLocalUser;
    private SASEnvironmentFactory				environmentFactory;
    private ILoginService						loginService;
    private IMigrationService					migrationService;
    private ILockingHelper						lockingHelper;
    private CISynchronizationService			synchronizationService;
    private Map<String, Serializable>			moSharedDataRegion;
    private ISchedulerService					schedulerService;
    private UserValidationInterface				userValidationService;
    private UserStoredProcess					userStoredProcess;
    private InitializationStoredProcess			initializationStoredProcess;
    
    private UserSessionFactory					userSessionFactory;
    private AuthenticationHelper				authenticationHelper;
    private	SecurityManagerImpl					securityManager;
    private ILasrHelper							lasrHelper;
   

	/**
	 * Static, so it is shared by every WebAppContext object. The first setServiceRegistry call on
	 * any of them opens it, even on an object that is not the stored instance.
	 */
	private static CountDownLatch				serviceRegistryLatch		= new CountDownLatch(1);
	/**
	 * Static and opened only by a successful afterPropertiesSet. It has a count of one and is
	 * never replaced, so once open it stays open for the life of the class.
	 */
	private static CountDownLatch				readyLatch					= new CountDownLatch(1);
	/**
	 * Stays null until a WebAppContext is constructed, so every instance getter below throws
	 * NullPointerException if it is called earlier.
	 */
	private static WebAppContext				instance					= null;
	/**
	 * Captured when the class is initialized, before any bean is constructed or injected. It does
	 * not mark when readyLatch opens.
	 */
	private final static long					initializationTime			= System.currentTimeMillis();
    
    /**
     * Only the first object ever constructed is stored. Later objects are still injected and
     * checked, but the static getters never read them.
     */
    public WebAppContext()
    {
    	if(instance == null) instance = this;
    }
    
    private static WebAppContext getInstance()
    {
    	return instance;
    }
    
    /**
     * Reads the same field as getAlertsServiceInterface; both names return the one injected alerts
     * service.
     */
    public static AlertsServiceInterface getAlertService()
    {
    	return WebAppContext.getInstance().alertService;
    }
    
    public static AlertsServiceInterface getAlertsServiceInterface()
    {
    	return WebAppContext.getInstance().alertService;
    }
    
    /**
     * Holds the context passed to setApplicationContext, which Spring supplies before
     * afterPropertiesSet runs.
     */
    public static ApplicationContext getApplicationContext()
    {
    	return WebAppContext.getInstance().applicationContext;
    }

    public static AuthenticationHelper getAuthenticationHelper() {
		return WebAppContext.getInstance().authenticationHelper;
	}

	public static AuthenticationManager getAuthManager()
    {
    	return WebAppContext.getInstance().authManager;
    }
    
    public static IBatchJobService getBatchJobService()
    {
    	return WebAppContext.getInstance().batchJobService;
    }

    public static ClientEventsTopicSender getClientEventsTopicSender()
    {
    	return WebAppContext.getInstance().clientEventsTopicSender;
    }

    public static Configuration getConfiguration()
    {
    	return WebAppContext.getInstance().configuration;
    }

    public static IConfigurationService getConfigurationService()
    {
    	return WebAppContext.getInstance().configurationService;
    }

    public static IContextService getContextService()
    {
    	return WebAppContext.getInstance().contextService;
    }

    /**
     * Returns the same DBQueryManager as getDBQueryManager below; only the capitalisation of the
     * name differs.
     */
    public static DBQueryManager getDbQueryManager() {
		return WebAppContext.getInstance().dbQueryManager;
	}
	
    public static DBQueryManager getDBQueryManager()
    {
    	return WebAppContext.getInstance().dbQueryManager;
    }
    
    public static SASEnvironmentFactory getEnvironmentFactory() {
		return WebAppContext.getInstance().environmentFactory;
	}

	public static Properties getEnvironmentProperties()
    {
    	return WebAppContext.getInstance().environmentProperties;
    }
    
    /**
     * Reads the same field as getEventSenderInterface.
     */
    public static EventSenderInterface getEventSender()
    {
    	return WebAppContext.getInstance().eventSender;
    }
    
    public static EventSenderInterface getEventSenderInterface()
    {
    	return WebAppContext.getInstance().eventSender;
    }
    
    public static InitializationStoredProcess getInitializationStoredProcess() {
		return WebAppContext.getInstance().initializationStoredProcess;
	}
    
    /**
     * Unlike the other getters it reads a static field, so it works even before any WebAppContext
     * exists.
     */
    public static long getInitializationTime()
    {
    	return initializationTime;
    }
 
    
    public static InputDataConverter getInputDataConverter()
    {
    	return WebAppContext.getInstance().inputDataConverter;
    }
    
    public static IInputDataService getInputDataService()
    {
    	return WebAppContext.getInstance().inputDataService;
    }
    
    public static InputDataServiceUtil getInputDataServiceUtil() {
		return WebAppContext.getInstance().inputDataServiceUtil;
	}

	public static InputDataStoredProcess getInputDataStoredProcess() {
		return WebAppContext.getInstance().inputDataStoredProcess;
	}
	
	public static ILockingHelper getLockingHelper() {
		return WebAppContext.getInstance().lockingHelper;
	}

    public static ILockingService getLockingService()
    {
    	return WebAppContext.getInstance().lockingService;
    }
    
    public static ILoginService getLoginService() {
		return WebAppContext.getInstance().loginService;
	}

	public static IMetadataServer getMetadataServer()
    {
    	return WebAppContext.getInstance().metadataServer;
    }
	
	public static IMigrationService getMigrationService()
    {
    	return WebAppContext.getInstance().migrationService;
    }
    
	/**
	 * Returns the injected map object itself, so an entry one caller writes is seen by every other
	 * caller of this getter.
	 */
	public static Map<String, Serializable> getMoSharedDataRegion()
	{
		return WebAppContext.getInstance().moSharedDataRegion;
	}

    
	public static PromoteSolutionUtil getPromoteSolutionUtil() {
		return WebAppContext.getInstance().promoteSolutionUtil;
	}
    
	public static ScenarioConverter getScenarioConverter()
    {
    	return WebAppContext.getInstance().scenarioConverter;
    }
    
    public static IScenarioService getScenarioService()
    {
    	return WebAppContext.getInstance().scenarioService;
    }
	
	public static ScenarioStoredProcess getScenarioStoredProcess() {
		return WebAppContext.getInstance().scenarioStoredProcess;
	}

	public static ISchedulerService getSchedulerService() {
		return WebAppContext.getInstance().schedulerService;
	}

	public static SchedulerServiceUtil getSchedulerServiceUtil() {
		return WebAppContext.getInstance().schedulerServiceUtil;
	}
	
	public static UserContextInterface getSecuredLocalUser()
    {
		return WebAppContext.getInstance().securedLocalUser;
    }
	
	/**
	 * Returns the injected SecurityManagerImpl through its SecurityManager type, so callers see
	 * only that type's methods.
	 */
	public static com.ralnoro.analytics.mo.security.SecurityManager getSecurityManager() {
		return WebAppContext.getInstance().securityManager;
	}

	public static ServiceRegistryInterface getServiceRegistry()
    {
    	return WebAppContext.getInstance().serviceRegistry;
    }
    
	public static CISynchronizationService getSynchronizationService()
    {
    	return WebAppContext.getInstance().synchronizationService;
    }
    
	/**
	 * Returns the TaskHelper injected in setTaskHelper, typed for callers as ITaskHelper.
	 */
	public static ITaskHelper<?> getTaskHelper()
    {
    	return WebAppContext.getInstance().taskHelper;
    }
        
	public static ITaskSyncService getTaskSyncService() {
		return WebAppContext.getInstance().taskSyncService;
	}

	public static UserSessionFactory getUserSessionFactory() {
		return WebAppContext.getInstance().userSessionFactory;
	}
	
	public static UserStoredProcess getUserStoredProcess() {
		return WebAppContext.getInstance().userStoredProcess;
	}

	public static UserValidationInterface getUserValidationService()
    {
    	return WebAppContext.getInstance().userValidationService;
    }
	
    public static ILasrHelper getLasrHelper() {
        return WebAppContext.getInstance().lasrHelper;
    }

    public static WorkspaceConnectionFactory getWorkspaceConnectionFactory()
    {
    	return WebAppContext.getInstance().workspaceConnectionFactory;
    }
	
	/**
	 * Blocks for up to 60 seconds waiting for afterPropertiesSet to finish. It returns true once
	 * the null check has passed. It returns false if that check failed or has not finished within
	 * the limit, because readyLatch is then never, or not yet, counted down. Once the latch is
	 * open, later calls return true at once.
	 */
	public static boolean isReady()
    {
    	try
		{
			return readyLatch.await(60, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			// If the waiting thread is interrupted, the answer falls back to the latch's current
			// state instead of waiting any longer.
			return (readyLatch.getCount() == 0);
		}
    }
	
	
	/**
	 * Waits in two stages: first for the service registry to be injected, then for the startup
	 * latch obtained from that registry. Neither stage has a timeout here, and the method returns
	 * normally whether or not the wait succeeded.
	 */
	public static void waitForWIPServices()
    {
    	try
		{
			// Blocks without a limit until some setServiceRegistry call has counted this latch
			// down. If the registry is never injected, this waits until the thread is interrupted.
			serviceRegistryLatch.await();
			log.debug("Waiting WIP services to initialize...");
			// Passes the injected registry to StartupCompleteLatches and blocks until the latch it
			// returns reports startup complete. How long that takes is decided by that class.
			StartupCompleteLatches.waitWIPAvailableLatch(WebAppContext.getServiceRegistry()).waitForStartupComplete();
			log.debug("WIP services available... proceed with MO initialization");
		}
		catch(Exception e)
		{
			// Any failure, including an interrupt, is only logged at debug level, so the caller
			// carries on with initialization as if the services were available.
			log.debug("Init wait exception: " + e.getMessage());
		}
    }
    
	
	/**
	 * Spring calls this after every setter has run. It opens readyLatch only when the null check
	 * passes. Any failure, including a reflection error, is wrapped in MOException, which makes
	 * Spring's creation of this bean fail, and readyLatch stays closed.
	 */
	@Override
    public void afterPropertiesSet() throws MOException
	{
		try
		{
			// every declared field must have been injected before the context is ready
			Field[] fields = this.getClass().getDeclaredFields();
			// getDeclaredFields also returns the static fields. By this point the logger, latches
			// and start time are set by class initialization and instance by the constructor, so
			// only the injected instance fields can fail the check.
			for (int i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
	
				// A field left null names itself in the message. For example, "property
				// eventSender has not been set" results if setEventSender was never called.
				if (null == field.get(this))
				{
					throw new RuntimeException("property " + fields[i].getName() + " has not been set");
				}
			}
		}
		catch (Exception e)
		{
			throw new MOException(e);
		}
		log.info("all properties set... ready... ");
		// Counting down releases every thread blocked in isReady; later isReady calls return true
		// without waiting.
		readyLatch.countDown();
	}
	@Autowired
	public void setAlertService(AlertsServiceInterface alertService)
	{
		this.alertService = alertService;
	}

	/**
	 * Spring calls this through ApplicationContextAware before afterPropertiesSet, so the field is
	 * set when the null check runs.
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
    	this.applicationContext = applicationContext;
    }
	
	@Autowired
	public void setAuthenticationHelper(AuthenticationHelper authenticationHelper) {
		this.authenticationHelper = authenticationHelper;
	}

	@Autowired
	public void setAuthenticationManager(AuthenticationManager authManager) {
		this.authManager = authManager;
	}
	
	
	@Autowired
	public void setAuthManager(AuthenticationManager authManager)
	{
		this.authManager = authManager;
	}
	
	@Autowired
	public void setBatchJobService(IBatchJobService batchJobService)
	{
		this.batchJobService = batchJobService;
	}
	
	@Autowired
	public void setClientEventsTopicSender(ClientEventsTopicSender clientEventsTopicSender)
	{
		this.clientEventsTopicSender = clientEventsTopicSender;
	}
	
	@Autowired
	public void setConfiguration(Configuration configuration)
	{
		this.configuration = configuration;
	}

	public void setConfigurationService(IConfigurationService configurationService)
	{
		this.configurationService = configurationService;
	}

	@Autowired
	public void setContextService(IContextService contextService)
	{
		this.contextService = contextService;
	}

	@Autowired
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}
	
	@Autowired
	public void setEnvironmentFactory(SASEnvironmentFactory environmentFactory) {
		this.environmentFactory = environmentFactory;
	}

	@Autowired
	public void setEnvironmentProperties(Properties environmentProperties)
	{
		this.environmentProperties = environmentProperties;
	}
	
	public void setEventSender(EventSenderInterface eventSender)
	{
		this.eventSender = eventSender;
	}

	@Autowired
	public void setInitializationStoredProcess(InitializationStoredProcess initializationStoredProcess) {
		this.initializationStoredProcess = initializationStoredProcess;
	}
	
	@Autowired
	public void setInputDataConverter(InputDataConverter  inputDataConverter)
	{
		this.inputDataConverter = inputDataConverter;
	}
	
	@Autowired
	public void setInputDataService(IInputDataService  inputDataService)
	{
		this.inputDataService = inputDataService;
	}
	
	@Autowired
	public void setInputDataServiceUtil(InputDataServiceUtil inputDataServiceUtil) {
		this.inputDataServiceUtil = inputDataServiceUtil;
	}

	@Autowired
	public void setInputDataStoredProcess(InputDataStoredProcess inputDataStoredProcess) {
		this.inputDataStoredProcess = inputDataStoredProcess;
	}

	@Autowired
	public void setLockingHelper(ILockingHelper lockingHelper) {
		this.lockingHelper = lockingHelper;
	}
	@Autowired
	public void setLockingService(ILockingService lockingService)
	{
		this.lockingService = lockingService;
	}
	
	@Autowired
	public void setLoginService(ILoginService loginService) {
		this.loginService = loginService;
	}

	@Autowired
	public void setMetadataServer(IMetadataServer metadataServer)
	{
		this.metadataServer = metadataServer;
	}
	
	@Autowired
	public void setMigrationService(IMigrationService migrationService)
	{
		this.migrationService = migrationService;
	}

	public void setMoSharedDataRegion(Map<String, Serializable> moSharedDataRegion)
	{
		this.moSharedDataRegion = moSharedDataRegion;
	}

	@Autowired
	public void setPromoteSolutionUtil(PromoteSolutionUtil promoteSolutionUtil) {
		this.promoteSolutionUtil = promoteSolutionUtil;
	}

	@Autowired
	public void setScenarioConverter(ScenarioConverter scenarioConverter)
	{
		this.scenarioConverter = scenarioConverter;
	}

	@Autowired
	public void setScenarioService(IScenarioService scenarioService)
	{
		this.scenarioService = scenarioService;
	}

	@Autowired
	public void setScenarioStoredProcess(ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}

	@Autowired
	public void setSchedulerService(ISchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}

	@Autowired
	public void setSchedulerServiceUtil(SchedulerServiceUtil schedulerServiceUtil) {
		this.schedulerServiceUtil = schedulerServiceUtil;
	}

	@Autowired
	public void setSecuredLocalUser(UserContextInterface securedLocalUser)
	{
		this.securedLocalUser = securedLocalUser;
	}
	
	@Autowired
	public void setSecurityManager(SecurityManagerImpl securityManager) {
		this.securityManager = securityManager;
	}
	
	@Autowired
	public void setServiceRegistry(ServiceRegistryInterface serviceRegistry)
	{
		this.serviceRegistry = serviceRegistry;
		// Opens serviceRegistryLatch as soon as the registry is stored, before the other fields
		// are checked. waitForWIPServices can therefore move on before readyLatch opens. A
		// repeated call counts down a latch already at zero, which has no effect.
		serviceRegistryLatch.countDown();

	}

	@Autowired
	public void setSynchronizationService(CISynchronizationService synchronizationService)
	{
		this.synchronizationService = synchronizationService;
	}
	
	@Autowired
	public void setTaskHelper(TaskHelper<?> taskHelper)
	{
		this.taskHelper = taskHelper;
	}


	@Autowired
	public void setTaskSyncService(ITaskSyncService taskSyncService) {
		this.taskSyncService = taskSyncService;
	}

	@Autowired
	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}
	
	@Autowired
	public void setUserStoredProcess(UserStoredProcess userStoredProcess) {
		this.userStoredProcess = userStoredProcess;
	}

	@Autowired
	public void setUserValidationService(UserValidationInterface userValidationService)
	{
		this.userValidationService = userValidationService;
	}

	@Autowired
    public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory)
    {
    	this.workspaceConnectionFactory = workspaceConnectionFactory;
    }

    /**
     * Like the other autowired setters, this must run before afterPropertiesSet. Without it
     * lasrHelper stays null and the bean fails to initialize.
     */
    @Autowired
    public void setLasrHelper(ILasrHelper lasrHelper)
    {
        this.lasrHelper = lasrHelper;
    }

}
