/*
 * Builds, caches and tears down a per-user bundle of platform service handles tied to the current
 * Spring security context. The constructor reads the user's name and session, takes the shared key
 * from the security context and calls initLocator. initLocator assembles a ServiceLocatorImpl from
 * the discovery service, the user's servers, Spring beans, optional registry proxies and a WebDAV
 * repository, and every ServiceLocator getter delegates to it. get looks in a thread-local slot,
 * then in a shared cache that expires entries 30 minutes after last access, and builds a new
 * context only when neither holds one. terminate marks the context dead and releases what it
 * holds.
 */
package com.ralnoro.ci.services.common;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.Errors;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.session.SessionCache;
import com.ralnoro.ci.services.common.session.SessionCacheAdmin;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.JarUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.PlatformServices;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryDef;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.ConnectionInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.OMRServerComponent;
import com.ralnoro.services.information.metadata.OMRTCPIPConnection;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.config.client.UrlGeneratorInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Convenience access to the platform services for the current user. Instances
 * are kept per thread and in an expiring cache keyed by the shared key of the
 * security context.
 */
public class ServiceContext implements ServiceLocator {
  static {
    // Runs once, when the class is first initialized, before any context can be built.
    JarUtil.sanityCheckJarDates();
  }

  private static final Logger logger = Logger.getLogger(ServiceContext.class);

  /**
   * Per-thread slot checked before the shared cache; it starts empty, so a fresh thread falls
   * through to the cache lookup keyed by the security context's shared key.
   */
  private static ThreadLocal<ServiceContext> localServiceContext = new ThreadLocal<ServiceContext>() {
    @Override
    protected synchronized ServiceContext initialValue() {
      return null;
    }
  };

  /**
   * Locator built by initLocator and target of every ServiceLocator getter; it stays null when
   * PlatformServices returns no discovery service, and terminate clears it.
   */
  private ServiceLocator sl;
  private UserContextInterface userContext;
  private SessionContextInterface sessionContext;
  /**
   * Shared key of the security context seen at construction; it keys this context in expiringCache
   * and must equal the current key for getValidServiceContextFromCache to hand this context out.
   */
  private String sharedKey;
  /**
   * Entity key of the session context, or the user's key when no session context could be had.
   */
  private String sessionId;
  /**
   * Key of the user; in this class only toString reads it, and terminate leaves it set.
   */
  private final String userId;
  private String userDisplayName;
  /** Used in ServiceContext.get to see if context is valid before returning. */
  private boolean terminated;
  /**
   * Names written through setAttribute, so that terminate removes exactly those attributes from
   * the session context and leaves the others.
   */
  private final Set<String> modifiedAttributes = new HashSet<String>();
  /**
   * When true, initLocator builds direct HTTP proxies for the registry, URL generator and
   * configuration service that are still missing after the normal lookups.
   */
  private final boolean useDirectRegistryBackup;

  /**
   * Builds the context with the direct registry fallback turned off.
   */
  public ServiceContext(UserContextInterface uc) throws Exception {
    this(uc, false);
  }

  /**
   * Steps run in a fixed order. The display name falls back to uc.getName() when the person is
   * missing or has an empty display name, and the shared key is read next. The locator is built
   * before the session context check, because a missing session context is created through the
   * locator's session service. A null uc is rejected with a plain Exception.
   */
  public ServiceContext(UserContextInterface uc, boolean useDirectRegistryBackup) throws Exception {
    this.useDirectRegistryBackup = useDirectRegistryBackup;
    if (uc != null) {
      userContext = uc;
      sessionContext = uc.getSessionContext();
      final IdentityInterface idIf = uc.getPerson();
      if (idIf != null)
        userDisplayName = idIf.getDisplayName();
      if (StringUtil.isEmpty(userDisplayName))
        userDisplayName = uc.getName();
      try {
        // A failure here is logged and rethrown as a translated no-security-context error naming
        // the user.
        sharedKey = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
      } catch (Exception e) {
        logger.error(e.getMessage());
        throw ServicesException.logAndTranslate(Errors.noSecurityContext(userDisplayName));
      }
      initLocator(uc);
      if (sessionContext == null) {
        sessionContext = sl.getSessionService().newSessionContext(uc);
      }
      // The session's entity key is preferred; the user's key stands in only when no session
      // context exists even after asking the session service.
      sessionId = sessionContext == null ? uc.getKey() : sessionContext.getEntityKey();
      userId = uc.getKey();
    } else
      throw new Exception("UserContext cannot be null");
  }

  public String getSharedKey() {
    return sharedKey;
  }

  /**
   * Synchronized on this context, which guards the HashSet of names against concurrent
   * setAttribute calls. The name is recorded only after the session accepted the value, a failure
   * is logged rather than thrown, and with no session context the call does nothing.
   */
  public synchronized void setAttribute(String name, Object val) {
    try {
      if (sessionContext != null) {
        sessionContext.setAttribute(name, val);
        modifiedAttributes.add(name);
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

  /**
   * Returns null both when there is no session context and when the lookup throws, so null does
   * not tell a missing attribute from a failed read.
   */
  public Object getAttribute(String name) {
    try {
      if (sessionContext == null)
        return null;
      return sessionContext.getAttribute(name);
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      return null;
    }
  }

  /**
   * May build and cache a new context through get; any exception, such as no user on the thread,
   * yields false.
   */
  public static boolean isAvailable() {
    try {
      final ServiceContext sc = ServiceContext.get();
      return sc == null ? false : !sc.terminated;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Consults only the thread-local slot and the shared cache, so it never builds a context.
   */
  public static boolean isAvailableNoCreate() {
    ServiceContext sc = getValidServiceContextFromCache();
    return ((null != sc) && !sc.terminated);
  }

  /**
   * Binds the context to the calling thread only; expiringCache is left as it is.
   */
  public static void set(ServiceContext sc) {
    localServiceContext.set(sc);
  }

  public static void remove() {
    localServiceContext.remove();
  }

  /**
   * The session cache check runs first, then the cached lookup. With nothing found, UserFactory
   * must supply a user or the call throws with NO_SEC_CTX. The new context is bound to this thread
   * and is also cached when the security context yields a shared key. A terminated context that is
   * still cached comes back as null instead of being replaced, until removeFromCache drops it or
   * it expires.
   */
  public static ServiceContext get() throws Exception {
    SessionCacheAdmin.checkLocalSessionData();
    ServiceContext tlCtx = getValidServiceContextFromCache();
    if (tlCtx == null) {
      try {
        UserContextInterface uci = UserFactory.getUser();
        if (uci == null) {
          throw new Exception(ServiceContext.NO_SEC_CTX);
        }
        tlCtx = new ServiceContext(UserFactory.getUser());
        localServiceContext.set(tlCtx);
        String key = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
        if (null != key)
          expiringCache.put(key, tlCtx);
      } catch (Exception e) {
        throw e;
      }
    }
    return tlCtx == null ? null : tlCtx.terminated ? null : tlCtx;
  }

  /**
   * Same lookup and terminated check as get, but without the session cache check and without
   * creating a context.
   */
  public static ServiceContext getNoCreate() {
    ServiceContext tlCtx = getValidServiceContextFromCache();
    return tlCtx == null ? null : tlCtx.terminated ? null : tlCtx;
  }

  public static void removeFromCache() {
    removeFromCache((SecurityContext) null);
  }

  /**
   * A null argument means the current thread's security context.
   */
  public static void removeFromCache(SecurityContext sc) {
    if (null == sc)
      sc = SecurityContextHolder.getContext();
    final String sharedKey = SessionUtil.getSharedKey(sc);
    removeFromCache(sharedKey);
  }

  /**
   * Drops only the shared cache entry; any thread-local slot holding the context keeps it until
   * that slot is cleared.
   */
  public static void removeFromCache(String sharedKey) {
    if (null != sharedKey) {
      expiringCache.invalidate(sharedKey);
    }
  }

  public String getUserDisplayName() {
    return userDisplayName;
  }

  public String getSessionId() {
    return sessionId;
  }

  public UserContextInterface getUserContext() {
    return userContext;
  }

  public SessionContextInterface getSessionContext() {
    return sessionContext;
  }

  @Override
  public InformationServiceInterface getInformationService() {
    return sl.getInformationService();
  }

  @Override
  public StoredProcessServiceInterface getStoredProcessService() {
    return sl.getStoredProcessService();
  }

  @Override
  public AuthenticationServiceInterface getAuthenticationService() {
    return sl.getAuthenticationService();
  }

  @Override
  public UserServiceInterface getUserService() {
    return sl.getUserService();
  }

  @Override
  public DiscoveryServiceInterface getDiscoveryService() {
    return sl.getDiscoveryService();
  }

  @Override
  public MetadataServerInterface getMetadataServer() {
    return sl.getMetadataServer();
  }

  @Override
  public SessionServiceInterface getSessionService() {
    return sl.getSessionService();
  }

  @Override
  public ConfigurationServiceInterface getConfigurationService() {
    return sl.getConfigurationService();
  }

  @Override
  public ServiceRegistryInterface getServiceRegistry() {
    return sl.getServiceRegistry();
  }

  @Override
  public UrlGeneratorInterface getUrlGenerator() {
    return sl.getUrlGenerator();
  }

  @Override
  public RepositoryInterface getDavRepository() {
    return sl.getDavRepository();
  }

  @Override
  public OMIRepositoryInterface getFoundationRepository() {
    return sl.getFoundationRepository();
  }

  /**
   * terminated is set first, so get and isAvailable report the context as gone even if a later
   * step throws; everything after is caught and logged. The thread-local removal affects only the
   * calling thread, and the expiringCache entry is left in place, where get and getNoCreate return
   * null for it.
   */
  public void terminate() {
    try {
      terminated = true;
      localServiceContext.remove();
      try {
        // An IllegalStateException stops the remaining removals but lets the clearing below go on;
        // any other failure jumps to the outer catch and skips that clearing.
        if (CollectionUtil.hasEntries(modifiedAttributes)) {
          for (String modifiedAttr : modifiedAttributes) {
            sessionContext.removeAttribute(modifiedAttr);
          }
        }
      } catch (IllegalStateException ise) {
        // ignore exception thrown if session context previously terminated.
      }
      userContext = null;
      sessionContext = null;
      sessionId = null;
      userDisplayName = null;
      sl = null;
      // Ends the session cache entry stored under the same shared key.
      SessionCache.terminate(sharedKey);
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

  @Override
  public String toString() {
    // Appends the locator's own text on a new line; after terminate the session and locator show
    // as null.
    return "User=" + userId + ", sessionId=" + sessionId + '\n' + sl;
  }

  /**
   * The thread-local slot wins, and the cache is read only when the slot is empty and the current
   * security context has a shared key. A found context whose sharedKey differs from the current
   * key is discarded. If the slot holds a context for key A while the request carries key B, this
   * returns null, and get then builds a context for B and overwrites the slot. With no current
   * key, the slot's context is returned unchecked.
   */
  private static ServiceContext getValidServiceContextFromCache() {
    ServiceContext sc = localServiceContext.get();
    String tkt = null;
    tkt = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
    if ((null == sc) && (null != tkt)) { // Nothing in local cache...
      sc = expiringCache.getIfPresent(tkt); // ...go look in global cache
    }
    if (((null != tkt) && (null != sc)) && (!tkt.equals(sc.sharedKey)))
      sc = null;
    return sc;
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  private void initLocator(UserContextInterface uci) throws Exception {
    DiscoveryServiceInterface discoveryService = PlatformServices.getDiscoveryService();
    if (discoveryService != null) {
      ServiceLocatorImpl slWork = new ServiceLocatorImpl();
      slWork.addService(discoveryService);
      Iterator<?> it = discoveryService.getLocalServices();
      while (it.hasNext())
        slWork.addService(it.next());
      List<ServerInterface> servers = uci.getServers();
      for (ServerInterface server : servers) {
        slWork.addService(server);
        if (server instanceof MetadataServerInterface)
          slWork.addService(((MetadataServerInterface) server).getFoundationRepository());
      }
      if (slWork.getConfigurationService() == null) {
        // Add configuration service from the bean cache, if not found.
        slWork.addService(ContextHolder.getBeanForInterface(ConfigurationServiceInterface.class));
      }
      if (slWork.getServiceRegistry() == null) {
        // Add service registry from the bean cache, if not found.
        slWork.addService(ContextHolder.getBeanForInterface(ServiceRegistryInterface.class));
      }
      // The registry proxy is built from metadata only when no registry was found. The URL
      // generator and configuration service are looked up through the registry only once one
      // exists.
      if (useDirectRegistryBackup) {
        if (slWork.getServiceRegistry() == null) {
          // One more try to add service registry, but using a direct impl.
          slWork.addService(createServiceRegistryProxy(uci));
        }
        if (slWork.getServiceRegistry() != null) {
          if (null == slWork.getUrlGenerator()) {
            slWork.addService(getUnauthenticatedServiceProxy(UrlGeneratorInterface.class,
                slWork.getServiceRegistry()));
          }
          if (null == slWork.getConfigurationService()) {
            slWork.addService(getUnauthenticatedServiceProxy(ConfigurationServiceInterface.class,
                slWork.getServiceRegistry()));
          }
        }
      }

      boolean populatedDavRepository = false;
      // First source: each repository definition whose name equals WebDAV, ignoring case, is
      // connected for the user and added. connect receives the userContext field, which the
      // constructor set to the same user before calling here.
      if (slWork.getInformationService() != null) {
        final InformationServiceInterface infoSvc = slWork.getInformationService();
        final List<RepositoryDef> defs = infoSvc.getReposDefs();
        if (CollectionUtil.hasEntries(defs)) {
          for (RepositoryDef def : defs) {
            final String n = def.getName();
            if (ServiceContext.DAV_REPOS_NAME.equalsIgnoreCase(n)) {
              slWork.addService(infoSvc.connect(userContext, def));
              populatedDavRepository = true;
            }
          }
        }
      }
      // Fall back to the DAV repository configured in metadata
      if (!populatedDavRepository) {
        // This fallback reads the foundation repository added from a metadata server above. It
        // searches for a server component by a fixed name and uses only the first match.
        OMIRepositoryInterface repos = slWork.getFoundationRepository();

        String host = null;
        String port = null;
        boolean secured = false;

        Filter scsFilter = new Filter();
        scsFilter.setName("SAS Content Server");
        scsFilter.setType("ServerComponent");

        List<OMRServerComponent> scsList = repos.search(scsFilter);

        if (scsList.size() > 0) {
          OMRServerComponent scs = scsList.get(0);
          List connections = scs.getSourceConnections();

          // The loop does not stop at a match, so the last TCP/IP connection wins. For connections
          // host1 over http and then host2:443 over https, host is host2, port is "443" and
          // secured is true. Only the exact protocol "https" counts as secured.
          for (int j = 0; j < connections.size(); j++) {
            if (connections.get(j) instanceof OMRTCPIPConnection) {
              OMRTCPIPConnection conn = (OMRTCPIPConnection) connections.get(j);
              host = conn.getHost();
              port = Integer.toString(conn.getPort());
              secured = conn.getApplicationProtocol().equals("https");
            }
          }

          if (host != null) {
            // The property value must contain ';'. The part before the first ';' becomes the base
            // and the part after it the domain, so "/dav;DomA" gives base "/dav" and domain
            // "DomA".
            PropertyInterface pi = getMADavRepositoryPath(slWork.getFoundationRepository());
            if (pi != null) {
              String path = pi.getValue();
              RepositoryDef rdef = new RepositoryDef(host, port,
                  path.substring(path.indexOf(';') + 1), path.substring(0, path.indexOf(';')),
                  DAV_PROTOCOL, DAV_REPOS_NAME);

              rdef.setIsSecure(secured);
              // The domain of the definition comes from the path property;
              // the domain of the user's primary identity may replace it below.
              String reposDomain = rdef.getDomain();

              List<UserIdentityInterface> identities = userContext.getIdentities();
              String userDomain = null;

              // Only the first primary identity is read; with none, userDomain stays null and the
              // definition keeps its own domain.
              for (UserIdentityInterface identity : identities) {
                if (identity.isPrimary()) {
                  userDomain = identity.getDomain();
                  break;
                }
              }

              // Use the identity's domain only when it differs from the
              // repository's domain and is InternalAuth.
              if (reposDomain != null && userDomain != null && !reposDomain.equals(userDomain)
                  && userDomain.equals("InternalAuth")) {
                // Rebuilt with the same host, port and base but the user's domain; the secure flag
                // is set again because it belonged to the old object.
                rdef = new RepositoryDef(rdef.getHost(), rdef.getPort(), userDomain, rdef.getBase(),
                    DAV_PROTOCOL, DAV_REPOS_NAME);
                rdef.setIsSecure(secured);
              }
              // Connects with whichever definition came out of the domain check.
              slWork.addService(slWork.getInformationService().connect(userContext, rdef));
            }
          }
        }
      }
      sl = slWork;
    }
  }

  /**
   * Returns the first Property named MADavRepositoryPath in the given repository, or null when the
   * search finds none.
   */
  private PropertyInterface getMADavRepositoryPath(OMIRepositoryInterface foundationRepository)
      throws ServiceException, RemoteException {
    Filter pathFilter = new Filter();
    pathFilter.setName("MADavRepositoryPath");
    pathFilter.setType("Property");

    List<PropertyInterface> props = foundationRepository.search(pathFilter);

    if (props.size() > 0) {
      return props.get(0);
    } else {
      return null;
    }
  }

  /**
   * Protocol given to every WebDAV definition built in initLocator.
   */
  private static String DAV_PROTOCOL = "dav";
  /**
   * Matched case-insensitively against the information service's definitions, and used as the name
   * of the definitions built here.
   */
  private static final String DAV_REPOS_NAME = "WebDAV";

  /**
   * Searches the auth server with ServiceRegistryFilter, then walks from applications to their
   * deployed servers whose lower-cased name starts with a fixed prefix. The source of the first
   * connection found becomes srSI, and the labeled break ends all loops at once. The URL takes the
   * protocol of srSI's first source connection, or "http" when that is empty, plus srSI's host,
   * TCP port and a fixed path. Returns null when no server matches; any Throwable is wrapped in
   * CIException.
   */
  private static ServiceRegistryInterface createServiceRegistryProxy(UserContextInterface uc) {
    try {
      ServiceRegistryInterface sri = null;
      final List<?> components = CollectionUtil.nonNullList(uc.getAuthServer().search(
          new ServiceRegistryFilter()));
      com.ralnoro.services.information.metadata.ServerInterface srSI = null;
      outer: for (Object component : components) {
        if (component instanceof ApplicationInterface) {
          final ApplicationInterface app = (ApplicationInterface) component;
          final List<?> deployed = CollectionUtil.nonNullList(app.getDeployedComponents());
          for (Object deployedItem : deployed) {
            if (deployedItem instanceof com.ralnoro.services.information.metadata.ServerInterface) {
              final com.ralnoro.services.information.metadata.ServerInterface omrS = (com.ralnoro.services.information.metadata.ServerInterface) deployedItem;
              if ((null != omrS.getName())
                  && omrS.getName().toLowerCase().startsWith("registered sas application")) {
                List<?> sourceConnections = CollectionUtil
                    .nonNullList(omrS.getSourceConnections());
                for (Object connectionObj : sourceConnections) {
                  if (connectionObj instanceof ConnectionInterface) {
                    final ConnectionInterface ci = (ConnectionInterface) connectionObj;
                    srSI = ci.getSource();
                    break outer;
                  }
                }
              }
            }
          }
        }
      }

      if (null != srSI) {
        String protocol = "";
        final List<ConnectionInterface> connections = srSI.getSourceConnections();
        if (!connections.isEmpty()) {
          protocol = connections.get(0).getApplicationProtocol();
        }
        if (StringUtil.isEmpty(protocol)) {
          protocol = "http";
        }
        final String host = srSI.getHost();
        final int port = srSI.getTcpPort();
        final String file = "/SASWIPClientAccess/remote/ServiceRegistry";
        final URL url = new URL(protocol, host, port, file);
        final HttpInvokerProxyFactoryBean executor = new HttpInvokerProxyFactoryBean();
        executor.setServiceInterface(ServiceRegistryInterface.class);
        executor.setServiceUrl(url.toString());
        // afterPropertiesSet builds the proxy from the interface and URL set above, so it must run
        // before getObject.
        executor.afterPropertiesSet();
        sri = (ServiceRegistryInterface) executor.getObject();
      }
      return sri;
    } catch (Throwable t) {
      throw new CIException(t);
    }
  }

  /**
   * Asks the registry for the service registered under c's class name and builds a plain HTTP
   * invoker proxy to its URL. It returns null for a null argument, an unregistered interface or
   * any failure, and failures are logged only at trace level. Because the cast is unchecked, the
   * caller's T must match c.
   */
  @SuppressWarnings("unchecked")
  private static <T> T getUnauthenticatedServiceProxy(Class<?> c, ServiceRegistryInterface registry) {
    if ((null == registry) || (null == c)) {
      return null;
    }
    try {
      RegisteredService rs = registry.getServiceByInterface(c.getName());
      if (null == rs)
        return null;
      HttpInvokerProxyFactoryBean executor = new HttpInvokerProxyFactoryBean();
      executor.setServiceInterface(c);
      executor.setServiceUrl(rs.getUrl());
      executor.afterPropertiesSet();
      return (T) executor.getObject();
    } catch (Throwable t) {
      logger.trace("Unable to get Unauthenticated Service Proxy: ", t);
      return null;
    }
  }

  /**
   * Search filter used by createServiceRegistryProxy. It selects software components by a fixed
   * name and asks the repository to return their software trees along with subtrees and members.
   */
  public static class ServiceRegistryFilter extends Filter implements FilterInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Initial capacity of both string buffers below.
     */
    private static final int BUFFER_INIT = 128;

    /**
     * Retrieves the template that will be used to specify the depth of the
     * information requested from the OMI Repository.
     * 
     * @return A <code>String</code> containing the XML representation of the
     *         template.
     */
    public String getOMRTemplate() {
      final StringBuffer gtemplate = new StringBuffer(BUFFER_INIT);
      gtemplate.append("<TEMPLATES>");
      gtemplate.append("<SoftwareComponent><SoftwareTrees/></SoftwareComponent>");
      gtemplate.append("<Tree><SubTrees/><Members/></Tree>");
      gtemplate.append("</TEMPLATES>");
      return (gtemplate.toString());
    }

    /**
     * Retrieves the name of the OMI Repository class.
     * 
     * @return A <code>String</code> containing the name of the OMI Repository
     *         class.
     */
    public String getOMRType() {
      return ("SoftwareComponent");
    }

    @Override
    public String getType() {
      return null;
    }

    @Override
    public String getXMLSelectString() {
      // The name condition is always written, because _id is a non-null literal. The result has
      // the form <XMLSelect Search="*[@Name='...'] "/> followed by a newline, with the name passed
      // through XMLUtil.normalize.
      final String baseSelect = component2Select(_component);
      final StringBuffer buffer = new StringBuffer(BUFFER_INIT);
      final String _id = "Web Infra Platfrm Clntaccss 9.4";
      if ((_id != null) || (baseSelect.length() > 0)) {
        buffer.append("<XMLSelect Search=\"*");
        if (_id != null) {
          buffer.append("[@Name='");
          buffer.append(XMLUtil.normalize(_id));
          buffer.append('\'');
          buffer.append(']');
        }
        buffer.append(" \"/>\n");
      }
      return (buffer.toString());
    }

  }

  /**
   * Same effect as remove: only the calling thread's slot is cleared, and the shared cache keeps
   * the context.
   */
  public static void clear() {
    localServiceContext.remove();
  }

  /**
   * Message of the exception that get throws when UserFactory has no user for this thread.
   */
  private static final String NO_SEC_CTX = "No UserContextInterface is available on this thread. "
      + "This is probably because the Spring security context has not "
      + "been properly propagated. ";

  /**
   * Shared across threads and keyed by shared key. An entry expires 30 minutes after its last read
   * or write, and getIfPresent in getValidServiceContextFromCache counts as a read.
   */
  private static final Cache<String, ServiceContext> expiringCache = CacheBuilder.newBuilder()
      .expireAfterAccess(30, TimeUnit.MINUTES).build();
}
