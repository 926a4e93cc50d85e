package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.spring.client.CIServiceRegistryInterface;
import com.ralnoro.analytics.crm.util.client.ControlProperties;
import com.ralnoro.ci.services.common.remoting.CIServicesInvokerRequestExecutor;
import com.ralnoro.ci.services.common.services.registry.CachingServiceRegistry;
import com.ralnoro.ci.services.common.services.registry.CachingServiceRegistryFactory;
import com.ralnoro.ci.services.common.services.registry.CustomServiceRegistryFactory;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.ci.services.common.util.ClassWrapUtilDJP;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.aopalliance.aop.Advice;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.StaticApplicationContext;

/************************************************************************
 * BusinessInterfaceFactory.java
 *
 * Simple factory class to retrieve Business Interfaces via Remote method calls.
 *
 *
 */
public abstract class BusinessInterfaceFactory
{
  /**
   * Returns the business interface implementation as implemented by this class. It is
   * the responsibility of the caller to cast the object as the correct type.
   *
   * @return An Object get cast to the correct type.
   * @throws ApplicationException
   */
  public abstract Object getBusinessInterfaceImpl(MAUser loggedInUser)
      throws ApplicationException, RemoteException;

  /**
   * Returns the business interface implementation as implemented by this class. It is
   * the responsibility of the caller to cast the object as the correct type.
   *
   * @param environmentData The environmental data map.
   * @return An Object get cast to the correct type.
   * @throws ApplicationException
   */
  public Object getBusinessInterfaceImpl(MAUser loggedInUser, Hashtable environmentData)
      throws ApplicationException, RemoteException
  {
    /*
     * The locally cached implementation bean is only reused while the session counter
     * is unchanged, so interfaces instantiated before and after a shutdown are not
     * cached in each other. The shared context is built once for each session counter and
     * the one it replaces is closed; a context built for one call (a parent context is set)
     * is closed once its bean is taken.
     */
    final boolean forceRemoteMethodCall = isIgnoreWebAppContext();
    final long currentSessionCounter = sessionCounter.get();
    final boolean forceReconstruction = (instanceSessionCounter != currentSessionCounter);
    final ApplicationContext methodContext;
    final Object methodBusInterface;

    if ((_busInterfaceImpl == null) || (forceRemoteMethodCall) || (forceReconstruction))
    {
      synchronized (this)
      {
        try
        {
          methodContext = ((_context == null) || forceRemoteMethodCall || (contextSessionCounter != currentSessionCounter))
              ? new ClassPathXmlApplicationContext(new String[]{selectSpringConfig()}, getParentContext())
              : _context;

          methodBusInterface = methodContext.getBean(_factoryName);
          if (!forceRemoteMethodCall)
          {
            if ((_context != null) && (_context != methodContext))
            {
              closeContext(_context);
            }
            _context = methodContext;
            contextSessionCounter = currentSessionCounter;
            _busInterfaceImpl = methodBusInterface;
            instanceSessionCounter = currentSessionCounter;
          }
          else
          {
            closeContext(methodContext);
          }
          return wrapIfNecessary(methodBusInterface);
        }
        catch (Exception e)
        {
          throw new ApplicationException("Failure locating the bean.", e);
        }
      }
    }

    return wrapIfNecessary(_busInterfaceImpl);
  }

  /**
   * Scrubs the cache holding the actual implementation of business interfaces
   * allowing for update/refresh logic to work.
   *
   *<pre>
   * Sample usage:
   *
   * public AssociationDefinition[]
   * getAssociationDefinitionsForParentByObjectType(MAUser user, EntityConfig
   * ec, ObjectIdentifier parentObjectIdentifier, long objectTypeRefNum) throws
   * ApplicationException, RemoteException
   * {
   * AssociationDefinition[] rv = null;
   * UserLocaleFactory.clearCache();
   * ...
   * </pre>
   */
  public void clearCache()
  {
    _busInterfaceImpl = null;
  }

  /* Provider of the underlying implementation class for the factory */
  protected Object _busInterfaceImpl = null;
  protected String _factoryName = null;

  
  // Remember the config that was used at the time of factory instantiation in case it changes behind the scenes
  protected volatile long instanceSessionCounter = 0;
  
  /* PROPERTIES FOR AUTOMATIC WEB APP CONTEXT ACCESS LOGIC */
  
  private static Boolean contextExists = null;
  private static Class<?> webAppContext = null;
  
  /**
   * Positively disables the possibility to get local web app context when a parent context is set.
   */
  protected static boolean isIgnoreWebAppContext()
  {
    return null != parentContext.get();
  }
  
  /**
   * Return a class that contains static methods to access internal application state.  This is an optimization 
   * to avoid checking repeatedly for an application state callback proxy from various services, since if the 
   * callback proxy is not around, the access calls would lose both time and space trying to determine that.
   * @return The JIDA WebAppContext class, or null if it does not exist.
   */
  private static synchronized Class<?> retrieveWebAppContext()
  {
    
    if (contextExists == null)
    {
      try
      {
        webAppContext = Class.forName("com.ralnoro.analytics.crm.spring.WebAppContext");
        contextExists = true;
      }
      catch (ClassNotFoundException e)
      {
        contextExists = false;
      }
    }
    return webAppContext;
  }
  
  /**
   * Attempts to access the web application context (only if we were launched from the web app).  This is an optimization to speed
   * up non-web app access to factory method calls.
   * @param methodToCall The static method name to call on the web app context.
   * @return The object that would have been returned had the local context invoked getBusinessInterfaceImpl().
   */
  protected Object getBusinessInterfaceFromWebApp(final String methodToCall)
  {
    // We have a very short-circuit if we are intentionally ignoring context
    if (isIgnoreWebAppContext())
    {
      return null;
    }
    
    if ((localInterfaceExists == null) || Boolean.TRUE.equals(contextExists))
    {
      // Keep retrieving the actual instance until we know if it is there or not
      Class<?> myWebAppContext = retrieveWebAppContext();  // Uses internal cache
      
      if (myWebAppContext == null)
      {
        localInterfaceExists = false;
      }
      else
      {
        try
        {
          Method method = webAppContext.getDeclaredMethod(methodToCall);
        
          // call the requested static method on WebAppContext
          localInterface = method.invoke(null, (Object[])null);

          localInterfaceExists = true;
        }
        catch (RuntimeException e)
        {
          throw e;  // Let through stuff from the declared method call
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);  // Convert a checked exception to a runtime exception
        }
      }
    }
    return wrapIfNecessary(localInterface);  // May or may not exist locally
  }
  
  /**
   * Attempts to access the web application context (only if we were launched from the web app).  This is an optimization to speed
   * up non-web app access to factory method calls.
   * @param methodToCall The static method name to call on the web app context.
   * @return The object returned by the static method, or null if there is no web app context.
   */
  protected static <T> T getObjectFromWebApp(final String methodToCall)
  {
    Class<?> myWebAppContext = retrieveWebAppContext();
    if (myWebAppContext != null)
    {
    
      try
      {
        Method method = webAppContext.getDeclaredMethod(methodToCall);
      
        // call the requested static method on WebAppContext
        return (T) wrapIfNecessary(method.invoke(null, (Object[])null));
      }
      catch (RuntimeException e)
      {
        throw e;  // Let through stuff from the declared method call
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);  // Convert a checked exception to a runtime exception
      }
    }
    return null;
  }
  
  /**
   * Overrides whether the web app context exists.  If set to true, the existence is determined again.
   * @param newValue The new existence state, or null if unknown.
   */
  public static void forceContextExists(final Boolean newValue)
  {
    contextExists = newValue;
    if (Boolean.TRUE.equals(newValue))
    {
      contextExists = null;
      retrieveWebAppContext();
    }
  }
  
  // The remaining fields are meant for the web app context "local interface" retrieval optimization
  private Boolean localInterfaceExists = null;
  private Object localInterface = null;


  
  private static ThreadLocal<ApplicationContext> parentContext = new ThreadLocal<ApplicationContext>();
  
  private static final String TEST_CONFIG_XML = "classpath:spring-config/server/ci-test-config.xml";
  private static final String EJB_CONFIG_XML = "classpath:spring-config/ci-http-config.xml";
  private static final String REMOTE_CONFIG_XML = "classpath:spring-config/ci-http-remote-config.xml";


  private static final AtomicReference<Object> _toSynchronizeOn = new AtomicReference<Object>(null);
  private static final AtomicBoolean _applyClassLoaderWrapper = new AtomicBoolean(false);
  
  private static ApplicationContext _context = null;

  // The session counter that the shared context was built for
  private static long contextSessionCounter = 0;
  
  private static final long COUNT_NOT_INITIALIZED = 0;

  private static final AtomicLong sessionCounter = new AtomicLong(COUNT_NOT_INITIALIZED);
 
  /**
   * Sets the context for spring to use if it's not in the web app environment.
   * @param context Context to use.
   */
  public static void setParentContext(final ApplicationContext context)
  {
    if (null == context)
    {
      clearParentContext();
    }
    else
    {
      parentContext.set(context);
    }
  }
  
  /**
   * Resets the parent context to the system default.
   */
  public static void clearParentContext()
  {
    parentContext.remove();
  }
  
  /**
   * Set parent context if there is none already set.
   * @param context the context to use if there is no other context
   * @return true if that context was set as the parent
   */
  public static boolean setParentContextNested(final ApplicationContext context)
  {
    if (null == context)
    {
      clearParentContext();
    }
    else if (null == parentContext.get())
    {
      parentContext.set(context);
      return true;
    }
    return false;
  }
  
  /**
   * If wasSet is true, then clears the parent context.
   * @param wasSet command to reset or not
   */
  public static void clearParentContextNested(final boolean wasSet)
  {
    if (wasSet)
    {
      clearParentContext();
    }
  }
  
  /**
   * Builds the parent context for the spring configuration.
   * @return A child of the thread's parent context holding the service registry, or the remote
   * configuration context otherwise.
   */
  private static ApplicationContext getParentContext()
  {
    ApplicationContext pc = parentContext.get();
    if (null != pc)
    {
      /*
       * We need special handling logic if we have the parent context 
       * but the CI service registry isn't set up... spec is an application
       * level one from CI or PFS.
       */
      StaticApplicationContext currentContext = new StaticApplicationContext(pc);
      Object serviceRegistry = getSystemRegistry();
      if (null == serviceRegistry)
      {
        Map<String, SharedServiceRegistry> sharedRegistries = pc.getBeansOfType(SharedServiceRegistry.class);
        if ((null != sharedRegistries) && !sharedRegistries.isEmpty())
        {
          serviceRegistry = sharedRegistries.values().iterator().next();
        }
        if (null == serviceRegistry)
        {
          Map<String, ServiceRegistryInterface> standardRegistries = pc.getBeansOfType(ServiceRegistryInterface.class);
          if ((null != standardRegistries) && !standardRegistries.isEmpty())
          {
            serviceRegistry = standardRegistries.values().iterator().next();
          }
        }
      }
      
      // if we got a registry, wrap it in a caching registry proxy and add it to the context
      if (null != serviceRegistry)
      {
        ServiceRegistryInterface sri = (ServiceRegistryInterface)serviceRegistry;
        ServiceRegistryInterface customRegistry = CustomServiceRegistryFactory.customServiceRegistry(sri, CIServiceRegistryInterface.class);
        CachingServiceRegistry registry = CachingServiceRegistryFactory.newCachingServiceRegistry(customRegistry);
        currentContext.getBeanFactory().registerSingleton("PFSServiceRegistry", registry);
        currentContext.getBeanFactory().registerSingleton("serviceRegistry", registry);
        currentContext.getBeanFactory().registerSingleton("coreCommonsHttpExecutor", new CIServicesInvokerRequestExecutor());
        currentContext.refresh();
        return currentContext;  // return access to a child that handles the pfs registry
      }
    }
    ClassPathXmlApplicationContext ac = new ClassPathXmlApplicationContext(REMOTE_CONFIG_XML);
    return ac;
  }
  
  /**
   * Closes a context built by getBusinessInterfaceImpl and the parent that getParentContext built for it;
   * the thread's parent context itself stays open.
   */
  private static void closeContext(final ApplicationContext context)
  {
    ((ConfigurableApplicationContext)context).close();
    ((ConfigurableApplicationContext)context.getParent()).close();
  }

  private static String selectSpringConfig()
  {
    final String springConfig;
    final String overrideSpringConfig = ControlProperties.getSpringOverride();
    if ((overrideSpringConfig != null) && (overrideSpringConfig.length() > 0))
    {
      springConfig = overrideSpringConfig;
    }
    else if (ControlProperties.usingTestImpls())
    {
      springConfig = TEST_CONFIG_XML;
    }
    else
    {
      springConfig = EJB_CONFIG_XML;
    }
    return springConfig;
  }
  
   
  
  private static <T> T wrapIfNecessary(final T inObject)
  {
    final Object syncTarget = _toSynchronizeOn.get();
    final boolean applyClassLoader = _applyClassLoaderWrapper.get();
    
    if ((null == syncTarget) && !applyClassLoader)
    {
      return inObject;
    }
    else
    {
      final Advice syncAdvice = (null == syncTarget) ? null : ClassWrapUtilDJP.synchronizedAdvice(syncTarget);
      final Advice clAdvice = applyClassLoader ? ClassWrapUtilDJP.classLoadingAdvice() : null;
      return ClassWrapUtilDJP.setAdvisors(inObject, new Advice[] { clAdvice, syncAdvice });
    }
  }
  
  
  public static Object getSystemRegistry()
  {
    return getObjectFromWebApp("getServiceRegistry");
  }

  /**
   * Uses a shared lock with a locked proxy to control service access through this interface factory. 
   * @param toSynchronizeOn The object to use for a lock, or null for no synchronization.
   */
  public static void setSynchronizationObject(final Object toSynchronizeOn)
  {
    _toSynchronizeOn.set(toSynchronizeOn);
  }
  
  /**
   * Forces synchronizing adapters to know to use the custom classloader for service calls...
   * @param apply The flag for whether the local class loading wrapper should be applied or not.
   */
  public static void setApplyClassLoadingWrapper(final boolean apply)
  {
    _applyClassLoaderWrapper.set(apply);
  }
  
  public static long incrementAndGetSessionCounter()
  {
    long rv = COUNT_NOT_INITIALIZED;
    do
    {
      rv = sessionCounter.incrementAndGet();
    }
    while (COUNT_NOT_INITIALIZED == rv);  // skip the uninitialized value after a wrap
    return rv;
  }
}
