package com.ralnoro.ci.services.common.services.registry.impl;

import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.listener.ClearEventListener;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.coordinator.StartupCompleteLatches;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.ci.services.common.spring.development.CIBeanFactoryPostProcessor;
import com.ralnoro.ci.services.common.util.CodeUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.HttpRequestUtil;
import com.ralnoro.ci.services.common.wrapper.StatefulLock;
import com.ralnoro.framework.commons.holders.ClientApplicationNameHolder;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceFilterInterface;
import com.ralnoro.svcs.registry.client.ServiceParameters;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Implements {@link ServiceRegistryInterface} and {@link SharedServiceRegistry}.
 *
 * See {@link SharedServiceRegistry} for details on how it is used.  See
 * {@link ServiceRegistryInterface} for details on what it delegates to. <p>
 *
 */
public class SharedServiceRegistryImpl
    implements SharedServiceRegistry, ApplicationListener<ContextRefreshedEvent> {

    private static final String SYSPROP_CLIENT_CONFIG_SVC_URL = "clientConfigServiceURL";

    private static final String SYSPROP_SAS_PUBLISH_PORT = "sas.auto.publish.port";

    private static final String SYSPROP_CI_INTERNAL_HOSTNAME = "sas.ci.cluster.hostname";

    private static final String SYSPROP_FORCED_PROTOCOL = "sas.ci.cluster.protocol";


    private static final Logger log = Logger.getLogger(SharedServiceRegistryImpl.class);

    /**
     * The shared cache
     */
    private Map<String, SharedServiceData> castSharedServiceCache;

    /**
     * Provides a map of application name to internal and external URL.  Since a CI application can be configured with
     * multiple network interfaces, the URL handed out for a service is chosen to match the interface (internal or
     * external) on which the current request arrived.
     */
    private CISharedCache sharedApplicationData;

    /**
     * The upstream service registry that calls are delegated to.
     */
    private ServiceRegistryInterface serviceRegistry = null;

    /**
     * Resolved from {@link ClientApplicationNameHolder} once the context is refreshed.
     */
    private String localApplicationName = null;

    /**
     * Defaults to getLocalHost().getCanonicalHostName().toLowerCase() which is just susceptible to configuration of
     * /etc/hosts
     */
    private volatile String localHostName = null;

    /**
     * Obtains all Ex-ported beans and can give us information about their interfaces.
     */
    private ExportedBeanCollector beanCollector = null;

    /**
     * A dynamically detected hostname from a request
     */
    private volatile String detectedHostname = null;

    /**
     * Injected when available (developer mode)
     */
    private CIBeanFactoryPostProcessor postProcessor = null;

    /**
     * An asynchronous runnable used to wait for ClientConfigService and other parts.
     */
    private final DelayedInitialization initializationRunnable = new DelayedInitialization();

    /**
     * Not part of public API.
     */
    SharedServiceRegistryImpl() {
    }

    @Autowired(required = false)
    public void setDeveloperModeFactory(CIBeanFactoryPostProcessor postProcessor) {
        this.postProcessor = postProcessor;
    }


    /**
     * Injected
     */
    public void setSharedCache(CISharedCache cache) {
        this.castSharedServiceCache = cache.asMap();
    }

    /**
     * Injected
     */
    public void setBeanCollector(ExportedBeanCollector beanCollector) {
        this.beanCollector = beanCollector;
    }

    /**
     * Injected
     */
    public void setSharedServiceCache(CISharedCache cache) {
        this.castSharedServiceCache = cache.asMap();
    }

    /**
     * Injected
     */
    public void setApplicationDataCache(CISharedCache cache) {
        this.sharedApplicationData = cache;
    }

    @Override
    public RegisteredService getServiceByInterface(String className) {

        // Special case for hostname detection: once a real hostname is known, re-register the beans with it
        final String hostName = (null == detectedHostname ? HttpRequestUtil.getLocalHostname() : null);
        final SharedServiceRegistry registry = this;
        // Loopback names are rejected because a URL built from them would only be reachable on the
        // same machine; "localhost" is compared case-insensitively, while 127.x addresses are
        // matched by prefix.
        if (null!=hostName && !"localhost".equals(hostName.toLowerCase()) && !hostName.startsWith("127.")) {
            this.detectedHostname = hostName;
            // Re-registration runs on its own thread so the request that triggered detection is
            // not held up by registering every exported bean.
            Runnable r= new Runnable() {
                public void run() {
                    SharedServiceRegistryImpl.this.beanCollector.registerBeans(registry);
                }
            };
            (new Thread(r)).start();
        }

        final SharedServiceData cachedService = this.castSharedServiceCache.get(className);

        // In this case we know the answer to the question in a fast way
        if (null!=cachedService) {
            final RegisteredService rv = createRegisteredService(cachedService);
            if (null!=rv)
                return rv;
        }

        // Not known locally, ask the upstream registry
        final RegisteredService rv = getServiceRegistry().getServiceByInterface(className);
        // The warning for an unknown interface is only written when debug logging is enabled, even
        // though it is logged at warn level.
        if (log.isDebugEnabled()) {
            if (null==rv) {
                log.warn("Upstream service registry did not know about "+className);
            } else {
                log.debug("Upstream service registry returned "+rv);
            }
        }
        return rv;
    }

    /**
     * Using the configured settings for the given application name and request, determine
     * which URL satisfies the request.
     *
     * @param applicationName is expected to be non null for any meaningful result.
     * @return may be null.
     */
    private String remoteConfiguredRequestURL(String applicationName) {
        // The request URL is sanitized the same way the stored URLs were, so the prefix comparison
        // below is not defeated by case differences in protocol or host.
        final String requestURL = sanitizeURL(HttpRequestUtil.getRequestURL());
        if (null!=requestURL) {
            final LocalApplicationData appData = getCachedApplicationData(applicationName);
            if (null!=appData) {
                final Map<String,LocalApplicationData> entryMap = sharedApplicationData.asMap();
                for (LocalApplicationData testAppData : entryMap.values())  {
                    if (null==testAppData)
                        continue;
                    if (requestURL.startsWith(testAppData.getInternalURL()))
                        return appData.getInternalURL();
                    if (requestURL.startsWith(testAppData.getExternalURL()))
                        return appData.getExternalURL();
                }
            }
        }

        return null;
    }

    public void setServiceRegistry(ServiceRegistryInterface sri) {
        this.serviceRegistry = sri;
    }

    /**
     * Picks a registry delegate: either a remote proxy when the override system property is set, or the first
     * given registry that is not itself a {@link SharedServiceRegistry}.
     */
    public void setAllServiceRegistries(Collection<ServiceRegistryInterface> registries) {
        // Only the first call that finds no delegate picks one; after a registry is set, either
        // here or by setServiceRegistry, later calls change nothing.
        if (null==serviceRegistry) {
            // When the system property is set, a remote HTTP invoker proxy to that URL is used
            // instead of any registry from the context.
            final String overrideSvc = System.getProperty(SYSPROP_CLIENT_CONFIG_SVC_URL);
            if (null==overrideSvc) {
                for (ServiceRegistryInterface sri : registries) {
                    // Other SharedServiceRegistry instances are skipped so that this class never
                    // delegates to itself or to a peer and loops. If every candidate is one, the
                    // delegate stays null.
                    if (! (sri instanceof SharedServiceRegistry)) {
                        this.serviceRegistry = sri;
                        return;
                    }
                }
            } else {
                final HttpInvokerProxyFactoryBean proxyFactory = new HttpInvokerProxyFactoryBean();
                proxyFactory.setServiceUrl(overrideSvc);
                proxyFactory.setServiceInterface(ServiceRegistryInterface.class);
                // afterPropertiesSet must run before getObject, otherwise the factory has no proxy
                // to return.
                proxyFactory.afterPropertiesSet();
                this.serviceRegistry = (ServiceRegistryInterface)CodeUtil.coerce(proxyFactory.getObject());
            }
        }
    }

    private ServiceRegistryInterface getServiceRegistry() {
        return this.serviceRegistry;
    }

    @Override
    public void reload() {
        // Local application data is rebuilt first and the upstream registry is reloaded
        // afterwards.
        refresh();
        serviceRegistry.reload();
    }

    private String getPathFor(SharedServiceData sharedData) {
        // Bean names may or may not start with "/"; either way the path gets exactly one slash, so
        // "svc" and "/svc" both become "/remote/svc".
        if (sharedData.getBeanName().startsWith("/"))
            return "/remote"+sharedData.getBeanName();
        return "/remote/"+sharedData.getBeanName();
    }

    @Override
    public void refresh() {
        // Clearing the cache also notifies the SharedListener, which starts a registration of its
        // own; the explicit call after it repeats that registration, and the distributed lock
        // serializes the two.
        this.sharedApplicationData.clear();
        distributedUpdateApplicationData();
    }

    /**
     * Register local data.
     */
    private void registerLocalApplicationData() {
        // Nothing is registered before the application name is known or while no exported beans
        // have been collected.
        if (null!=localApplicationName && !beanCollector.isEmpty()) {
            log.debug("Populating SharedServiceRegistry data for " + localApplicationName);
            populateLocalApplicationData(localApplicationName);
        }
    }

    /**
     * Gets a distributed lock for the local application from the shared cache and attempts to
     * register local information (see {@link #registerLocalApplicationData}).
     */
    private void distributedUpdateApplicationData() {
        if (null!=localApplicationName) {
            // Registration runs on a new thread because it blocks on a cluster-wide lock and calls
            // the configuration service.
            Runnable r = new Runnable() {
                public void run() {
                    // The lock is per application name, so only one node at a time writes the
                    // entry of a given application.
                    Lock entryLock = new StatefulLock(sharedApplicationData.getDistributedLock(localApplicationName));

                    final ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    try {
                        entryLock.lock();
                        // The context class loader is switched to this class's loader while
                        // registering, so that the cached values can be deserialized; the original
                        // loader is restored in finally.
                        Thread.currentThread().setContextClassLoader(SharedServiceRegistryImpl.this.getClass().getClassLoader());
                        registerLocalApplicationData();
                    } finally {
                        Thread.currentThread().setContextClassLoader(cl);
                        entryLock.unlock();
                    }
                }
            };

            try {
                (new Thread(r)).start();
            } catch (Throwable t) {
                // If no thread can be started, registration runs on the calling thread without
                // taking the lock.
                populateLocalApplicationData(localApplicationName);
            }
        }
    }


    /**
     * Builds a {@link RegisteredService} for the given shared data, preferring the URL matching the current request
     * (see {@link #remoteConfiguredRequestURL}).
     *
     * @return null if no application data is cached for the owning application.
     */
    private RegisteredService createRegisteredService(SharedServiceData sharedData) {

        // registeredRequestURL always starts as null, so the request-matched URL is always looked
        // up.
        String registeredRequestURL = null;
        if (null==registeredRequestURL) {
            registeredRequestURL = remoteConfiguredRequestURL(sharedData.getApplicationName());
        }
        boolean remoteConfiguredRequest = null!=registeredRequestURL;

        final LocalApplicationData appData = getCachedApplicationData(sharedData.getApplicationName());
        if (null==appData)
            return null;

        final RegisteredService rs;

        if (remoteConfiguredRequest) {
            final String url = registeredRequestURL + getPathFor(sharedData);
            rs = new RegisteredService(sharedData.getBeanName(), url, sharedData.getInterfaceName(), true, false, false);
        } else {
            // Without a request match, the URL is built from the host and port stored when the
            // service was registered, plus the service context of the owning application. The
            // protocol is the stored one, or else the protocol of the internal URL.
            final String protocol = getFallbackProtocol(sharedData.getProtocol(), appData.getInternalURL());
            final String url = protocol + "://" + sharedData.getHostPort() + appData.getServiceContext() + getPathFor(sharedData);
            rs = new RegisteredService(sharedData.getBeanName(), url, sharedData.getInterfaceName(), true, false, false);
        }

        if (log.isDebugEnabled()) {
            log.debug("Created "+rs+" with RRU: "+registeredRequestURL);
        }

        return rs;
    }


    /**
     * Populates (into the cache) registration information about the app.
     *
     * @param applicationName only the local application is processed.
     */
    private void populateLocalApplicationData(String applicationName) {
        if (null==applicationName)
            return;

        // Only allowed for local
        if (applicationName.equals(localApplicationName)) {
            final ConfigurationServiceInterface ccs = getClientConfigService();
            if (null==ccs)
                return;

            final Application app = ccs.getApplication(applicationName);
            if (null==app)
                return;

            final ApplicationRegistration registration = app.getRegistration();
            if (null==registration)
                return;

            final LocalApplicationData localData = new LocalApplicationData(applicationName, registration);
            this.sharedApplicationData.put(applicationName, localData);
            if (log.isDebugEnabled()) {
                log.debug(toString()+" registered local data: "+localData);
            }
        }
    }

    @Override
    public void registerService(String interfaceName, String beanName) {

        // Detect the protocol from the current request, if there is one
        String detectedProtocol = null;

        final String requestURL = HttpRequestUtil.getRequestURL();
        if (null!=requestURL) {
            // A request URL that cannot be parsed is ignored, and the protocol then falls back to
            // the forced value or to http.
            try {
                detectedProtocol = new URL(requestURL).getProtocol();
            } catch (Throwable e) {
                // can't get protocol from this request
            }
        }

        // The canonical host name is resolved once and kept. If resolution fails, "localhost" is
        // cached and reused from then on.
        String localhost = localHostName;
        if (null==localhost) {
            try {
                localhost = InetAddress.getLocalHost().getCanonicalHostName().toLowerCase();
            } catch (Throwable t) {
                localhost = "localhost";
            }
            this.localHostName = localhost;
        }

        // override with detected hostname which does not rely on /etc/hosts
        localhost = (null==detectedHostname ? localhost : detectedHostname);
        localhost = System.getProperty(SYSPROP_CI_INTERNAL_HOSTNAME, localhost);

        // Without the publish-port property, the port becomes a marker string that names the
        // missing property rather than a number.
        final String portNumber = System.getProperty(SYSPROP_SAS_PUBLISH_PORT, "undefinedPort:"+SYSPROP_SAS_PUBLISH_PORT);

        // Forced protocol wins, else the detected one, else http
        final String protocol = System.getProperty(SYSPROP_FORCED_PROTOCOL, (null==detectedProtocol ? "http" : detectedProtocol));

        final SharedServiceData data = new SharedServiceData(localApplicationName, beanName, interfaceName, localhost, portNumber, protocol);
        // The cache is keyed by interface name, so registering the same interface again replaces
        // the previous bean's entry.
        castSharedServiceCache.put(interfaceName, data);
        if (log.isDebugEnabled()) {
            log.debug(toString()+" registered service: "+data);
        }
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshed) {

        // Pick the delegate registry from the refreshed context
        if (null == serviceRegistry && null!=contextRefreshed.getApplicationContext()) {

            // Save original context
            final ApplicationContext oldContext = ContextHolder.getContext();

            // Register arriving context
            final ContextHolder cHolder = new ContextHolder();
            cHolder.setApplicationContext(contextRefreshed.getApplicationContext());

            // Fetch registry beans
            final List<ServiceRegistryInterface> beans = (CollectionUtil.nonNullList((List) ContextHolder.getBeansForInterface(ServiceRegistryInterface.class)));
            setAllServiceRegistries(beans);

            // Restore context
            cHolder.setApplicationContext(oldContext);
        }

        // Setup runs only once the application cache, a context and a delegate registry are all
        // present. The listener is added only on the first such event, which is also when the
        // application name is set.
        if (null != sharedApplicationData && null != ContextHolder.getContext() && null != getServiceRegistry()) {
            if (null == localApplicationName) {
                localApplicationName = ClientApplicationNameHolder.get();

                final SharedListener listener = new SharedListener(this.sharedApplicationData, this);
                this.sharedApplicationData.addListener(listener);
            }


            // If we can't do it immediately, continue with remaining steps when able
            if (! beanCollector.isEmpty()) {
                // Synchronizing on the runnable ensures the delayed initialization thread starts
                // only once across repeated refresh events. The flag is reset if the thread fails
                // to start, so that a later event can try again.
                synchronized(initializationRunnable) {
                    if (! initializationRunnable.isStarted()) {
                        initializationRunnable.setStarted(true);
                        try {
                            (new Thread(initializationRunnable)).start();
                        } catch (Throwable t) {
                            log.error("Error starting DelayedInitialization: ", t);
                            initializationRunnable.setStarted(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Waits for WIP availability, then populates the registry.
     */
    private class DelayedInitialization implements Runnable {

        /**
         * This flag is read and written only while holding the runnable's monitor, from
         * onApplicationEvent.
         */
        private boolean started = false;

        public void setStarted(boolean value) {
            this.started = value;
        }

        public boolean isStarted() {
            return this.started;
        }


        public void run() {
            try {
                log.debug(SharedServiceRegistryImpl.this.toString()+ " waiting for WIP to become available...");
                // Blocks until the upstream registry reports that startup has completed. Local
                // data must be populated before the beans are registered, because registered
                // services resolve through it.
                StartupCompleteLatches.waitWIPAvailableLatch(SharedServiceRegistryImpl.this.getServiceRegistry()).waitForStartupComplete();
                log.debug(SharedServiceRegistryImpl.this.toString()+" WIP available.");

                populateLocalApplicationData(localApplicationName);

                SharedServiceRegistryImpl.this.beanCollector.registerBeans(SharedServiceRegistryImpl.this);

                // Developer mode
                if (null!=postProcessor) {
                    postProcessor.setSharedServiceRegistry(SharedServiceRegistryImpl.this);
                }
            } catch (InterruptedException e) {
                log.error("Interrupted: ", e);
            }
        }
    }

    /**
     * Finds what we already have in local cache for the given application
     *
     * @param applicationName can be null.
     * @return a value which may be null.
     */
    private LocalApplicationData getCachedApplicationData(String applicationName) {
        return (LocalApplicationData)sharedApplicationData.get(applicationName);
    }

    /**
     * Looks up the ClientConfigService via the delegate registry
     *
     * @return may be null.
     */
    private ConfigurationServiceInterface getClientConfigService() {
        if (null==serviceRegistry)
            return null;

        return (new ConfigurationService()).getConfigurationService(serviceRegistry);
    }

    /**
     * <p>Metadata that is related to the current application running at a given "position" in a cluster.
     *
     * <p>Can be shared internally or sent across JVM's via {@link Serializable}.  Built from the
     * {@link ApplicationRegistration} of an {@link Application}, so we can determine if a given service matches
     * hosting-app and is on the same network interface.
     *
     * <p>Note also that there is always an internal and external URL.  They might be different if the app is just
     * multi-homed.  If they are the same though, then {@link #getInternalURL()} and {@link #getExternalURL()} return
     * what can be the same <em>but</em> based on the system property "sas.ci.cluster.services.externalURL"
     * it can be different.
     *
     * <p>Created via constructor {@link #LocalApplicationData(String, ApplicationRegistration)}
     */
    private static class LocalApplicationData
        implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String applicationName;
        private final String serviceContext;
        private final String internalURL;
        private final String externalURL;

        public LocalApplicationData(String applicationName, @NonNull ApplicationRegistration registration) {

            this.applicationName = applicationName;
            this.serviceContext = registration.getContext();

            final String regInternalURL = sanitizeURL(registration.getUrl());
            final String regExternalURL = sanitizeURL(registration.getExternalUrl());
            final String overrideInternalURL = sanitizeURL(System.getProperty("sas.ci.cluster.services.internalURL"));
            final String overrideExternalURL = sanitizeURL(System.getProperty("sas.ci.cluster.services.externalURL"));

            this.internalURL = overrideProtocolHostPort(regInternalURL, overrideInternalURL);

            // Comparing the two URLs assumes the registration has an internal URL; a null one
            // fails here.
            if (regInternalURL.equals(regExternalURL)) {
                // When the registration has a single URL, the external override is applied first,
                // then the internal override, and otherwise the internal URL is reused.
                if (null!=overrideExternalURL)
                    this.externalURL = overrideProtocolHostPort(regExternalURL, overrideExternalURL);
                else if (null!=overrideInternalURL)
                    this.externalURL = overrideProtocolHostPort(regExternalURL, overrideInternalURL);
                else
                    this.externalURL = this.internalURL;
            } else {
                // With distinct registered URLs, an external override replaces the whole external
                // URL, path included.
                this.externalURL = (null==overrideExternalURL ? regExternalURL : overrideExternalURL);

            }
        }

        @Override
        public String toString() {
            return getApplicationName()+"="+getServiceContext()+" @(I) "+getInternalURL() + " @(E) "+getExternalURL();
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getServiceContext() {
            return serviceContext;
        }

        public String getInternalURL() {
            return internalURL;
        }

        public String getExternalURL() {
            return externalURL;
        }
    }

    /**
     * Utility to process both original and optional replacement. The protocol, host and port of the replacement
     * take the place of those in the original
     *
     * examples:
     *      "http://localhost:8081/BIP/svc", null              -->  "http://localhost:8081/BIP/svc"
     *      "http://localhost:8081/BIP/svc", "http://{public-host}:8081" --> "http://{public-host}:8081/BIP/svc"
     *
     * @param replacementURL can be null, in which case the sanitized original is returned.
     * @param originalURL is required because it defines the context path which must exist.
     *
     * @return the "merged" result as a URL string.
     */
    private static String overrideProtocolHostPort(String originalURL, String replacementURL) {
        if (null==replacementURL) {
            return sanitizeURL(originalURL);
        }

        try {
            final URL replacement = new URL(sanitizeURL(replacementURL));
            final URL original = new URL(sanitizeURL(originalURL));

            final URL rv = new URL(replacement.getProtocol(),replacement.getHost(), replacement.getPort(), original.getFile());

            return rv.toString();
        } catch (Throwable t) {
            return sanitizeURL(originalURL);
        }
    }

    /**
     * Cleans up a URL string so it can be compared (protocol and host lower-cased).
     *
     * @param inURL can be null and that's returned
     *
     * @return a cleaned up version using java.net to get particular parts, or the input if it can't be parsed
     */
    private static String sanitizeURL(String inURL) {
        if (null!=inURL) {
            try {
                URL inputURL = new URL(inURL);
                URL outputURL = new URL(inputURL.getProtocol().toLowerCase(), inputURL.getHost().toLowerCase(), inputURL.getPort(), inputURL.getFile());
                return outputURL.toString();
            } catch (Throwable e) {
                // not a parseable URL, return it unchanged
            }
        }

        return inURL;
    }

    /**
     * Looks at the given desiredProtocol, which is normally available because it was stored uniquely with the bean
     * registration.  However if this is null, then parsing out of the passed fullURL if possible...else null.
     *
     * @param desiredProtocol can be null.
     * @param fullURL is assumed to have a protocol
     * @return may be null unless desiredProtocol is null and fullURL is something real.
     */
    private static String getFallbackProtocol(String desiredProtocol, String fullURL) {
        if (null!=desiredProtocol)
            return desiredProtocol;

        try {
            return new URL(fullURL).getProtocol();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public Map<String, RegisteredService> getAllServices(SecurityContext securityContext) {
        return serviceRegistry.getAllServices(securityContext);
    }

    @Override
    public RegisteredService getService(SecurityContext securityContext, ServiceParameters serviceParameters) {
        return serviceRegistry.getService(securityContext, serviceParameters);
    }

    @Override
    public RegisteredService getService(SecurityContext securityContext, String serviceName) {
        return serviceRegistry.getService(securityContext, serviceName);
    }

    @Override
    public RegisteredService getServiceByInterface(SecurityContext securityContext, String interfaceName) {
        return serviceRegistry.getServiceByInterface(securityContext, interfaceName);
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext securityContext, List<ServiceFilterInterface> filters) {
        return serviceRegistry.getServices(securityContext, filters);
    }

    @Override
    public Map<String, RegisteredService> getServices(SecurityContext securityContext, String filterName) {
        return serviceRegistry.getServices(securityContext, filterName);
    }

    @Override
    public Map<String, RegisteredService> getAllServices() {
        return serviceRegistry.getAllServices();
    }

    @Override
    public RegisteredService getService(ServiceParameters serviceParameters) {
        return serviceRegistry.getService(serviceParameters);
    }

    @Override
    public RegisteredService getService(String serviceName) {
        return serviceRegistry.getService(serviceName);
    }

    @Override
    public Map<String, RegisteredService> getServices(List<ServiceFilterInterface> filters) {
        return serviceRegistry.getServices(filters);
    }

    @Override
    public Map<String, RegisteredService> getServices(String filterName) {
        return serviceRegistry.getServices(filterName);
    }



    /**
     * Weakly references an instance of {@link SharedServiceRegistryImpl}, and when notified that the shared cache was
     * cleared re-registers the local application data; removes itself once the instance is gone.
     */
    private static class SharedListener implements ClearEventListener {

        private final CISharedCache     sharedCache;
        /**
         * A weak reference lets the registry be garbage collected even though the shared cache
         * keeps holding this listener.
         */
        private final WeakReference<SharedServiceRegistryImpl> registryImpl;
        final String            identifier;

        /**
         * Creates a new instance named after the given registry.
         */
        SharedListener(CISharedCache localApplicationData, SharedServiceRegistryImpl impl) {
            this.sharedCache = localApplicationData;
            this.identifier = impl.toString();
            this.registryImpl = new WeakReference<>(impl);
        }

        /**
         * @return the identifier this instance was created with
         */
        @Override
        public String getListenerName() {
            return identifier;
        }

        @Override
        public void cleared(boolean originRemote) {
            log.debug(identifier + ": listener received clear event.  originRemote="+originRemote);

            final SharedServiceRegistryImpl impl = registryImpl.get();
            if (null == impl) {
                log.debug(identifier + " has been destroyed.  Removing listener.");
                // The listener unregisters itself by name on the first clear event after the
                // registry is gone.
                this.sharedCache.removeListener(getListenerName());
            } else {
                impl.distributedUpdateApplicationData();
            }
        }
    }
}
