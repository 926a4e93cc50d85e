package com.ralnoro.analytics.mo.security;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * SecurityManagerImpl
 * <p>
 * supports;</br>- trusted login</br>- context switching</br>- generation of credentials for an administrator
 *
 */
public class SecurityManagerImpl implements SecurityManager, InitializingBean {
  /**
   * Class instance of a log object
   */
  private static final Logger log = Logger.getLogger(SecurityManagerImpl.class.getName());

  /**
   * Holder of the original SecurityContext when switching users
   */
  private final Map<String, Map<String, SecurityContext>> originalSecurityContextMap = new ConcurrentHashMap<String, Map<String, SecurityContext>>();

  private SpringSecurityContextFactory securityContextFactory = null;
  private String trustedUserName = null;
  private String trustedUserPassword = null;

  /**
   * Counted down once in afterPropertiesSet; until then isReady is false and both login paths
   * throw.
   */
  private final CountDownLatch readyLatch = new CountDownLatch(1);

  private AuthenticationManager authenticationManager;

  // in case the session ID is null, create a fixed key.
  private static final String NO_SESSION = "NO_SESSION_ID";

  /**
   * Only installs the trusted identity when the thread has no authenticated context, so an
   * existing login is never replaced here.
   */
  private void doTrustedLogin() {
    SecurityContext currentContext = SecurityContextHolder.getContext();

    if ((null == currentContext) || (null == currentContext.getAuthentication())) {

      // The factory is re-pointed at the injected manager on every call, so a manager set after
      // initialisation is still used.
      this.securityContextFactory.setAuthenticationManager(this.authenticationManager);
      SecurityContext trustedContext = securityContextFactory.newSecurityContext(trustedUserName, trustedUserPassword, false);
      SecurityContextHolder.setContext(trustedContext);
    }
  }

  /**
   * Attempt to login as a new user. Session ID is not changed. Security context is changed.
   * 
   * @param username
   * @param password
   * @return new security context for the provided credentials.
   */
  public SecurityContext newContext(String username, String password) {
    // Replaces the thread's context unconditionally and saves nothing, so restoreContext cannot
    // undo this call.
    this.securityContextFactory.setAuthenticationManager(authenticationManager);
    SecurityContext sc = securityContextFactory.newSecurityContext(username, password, false);
    SecurityContextHolder.setContext(sc);
    return sc;
  }

  /**
   * Login as an administrator with the provided credentials. New session ID and new security context.
   * 
   * @param username
   * @param password
   * @return new security context for the administrator admin
   * @throws MOException
   */
  private SecurityContext adminLogin(String username, String password) throws MOException {
    // A null password selects the trusted path: credentials are generated for the name. Any
    // non-null password, even empty, logs in directly.
    boolean permanent = (password != null);

    String adminUserName = username;
    String adminUserPassword = password;
    UserIdentityInterface credentials = null;
    SecurityContext adminSecurityContext = null;

    // Rejects calls made before afterPropertiesSet; securityContextFactory is still null at that
    // point.
    if (!isReady()) {
      throw new MOException("SecurityManager not initialized...");
    }

    try {
      // trusted login
      if (!permanent) {
        // Make sure we are logged in as a trusted user first
        doTrustedLogin();

        // we need to generate some credentials for the requested admin
        credentials = generateCredentials(adminUserName);
        // The generated identity may carry a different principal than the requested name, so both
        // name and password are taken from it.
        adminUserName = (String) credentials.getPrincipal();
        adminUserPassword = (String) credentials.getCredential();
      }

      // drop the current context before logging in
      SecurityContextHolder.clearContext();

      // log in with the new credentials
      adminSecurityContext = securityContextFactory.newSecurityContext(adminUserName, adminUserPassword, false);
      // Context must be set before getSharedKey and adminlogin, which act on the newly
      // authenticated user.
      SecurityContextHolder.setContext(adminSecurityContext);

      String sessionId = SessionUtil.getSharedKey(adminSecurityContext);
      SessionHolder.set(sessionId);

      // let the login service complete the admin login
      WebAppContext.getLoginService().adminlogin(permanent);
      return adminSecurityContext;
    } catch (Exception e) {
      // Any failure after clearContext leaves the thread with no context; switchContext's caller
      // must call restoreContext to recover.
      throw new MOException(e);
    }
  }

  /**
   * Same sequence as adminLogin but always uses the given password and never generates
   * credentials.
   */
  private SecurityContext restLogin(@NonNull String userName, String password) throws MOException {
    SecurityContext securityContext = null;

    if (!isReady()) {
      throw new MOException("SecurityManager not initialized...");
    }

    try {
      // drop the current context before logging in
      SecurityContextHolder.clearContext();
      // log in with the new credentials
      securityContext = securityContextFactory.newSecurityContext(userName, password, false);
      SecurityContextHolder.setContext(securityContext);

      String sessionId = SessionUtil.getSharedKey(securityContext);
      SessionHolder.set(sessionId);

      // let the login service complete the REST login
      WebAppContext.getLoginService().restLogin();

      return securityContext;
    } catch (Exception e) {
      throw new MOException(e);
    }
  }

  /**
   * Generate a set of user credentials for the requested user
   * 
   * @param userName The name of the user
   * @return user credentials
   * @throws ServiceException, RemoteException
   */
  private UserIdentityInterface generateCredentials(@NonNull String userName) throws ServiceException, RemoteException {

    log.debug("Generate credentials for : " + userName);

    UserIdentityInterface identity = WebAppContext.getSecuredLocalUser().getAuthServer().generatePassword(userName);

    return identity;
  }

  /**
   * The argument is ignored: the key is the thread name, so at most one switch per thread is
   * tracked regardless of user name.
   */
  private String getKeyName(String name) {
    return Thread.currentThread().getName();
  }

  /**
   * Log in as an administrator or as a REST user. The current security context is backed up. If an admin login is requested without a
   * password, new authentication credentials are generated for the admin.
   * 
   * @param user The acting user that requested the login, used for logging only
   * @param adminUserName The admin's userName
   * @param password (Optional) password
   * @param isAdminName true for an admin login, false for a REST login
   * @throws MOException
   */
  public void switchContext(User user, @NonNull String adminUserName, String password, boolean isAdminName) throws MOException {
    String userName = null;
    String resolvedUserId = adminUserName;

    // Rejects a nested switch on the same thread; restoreContext must run before another switch.
    if (originalSecurityContextMap.get(getKeyName(resolvedUserId)) != null) {
      throw new MOException("Context switch already in progress for admin login: " + getKeyName(resolvedUserId));
    }

    try {

      SecurityContext securityContext = null;

      // save the current context under the current session id
      SecurityContext originalSecurityContext = SecurityContextHolder.getContext();
      String originalSessionId = SessionHolder.get();
      Map<String, SecurityContext> sessionToContextMap = new HashMap<String, SecurityContext>();
      // A null session id is stored as NO_SESSION because the map cannot be keyed by null;
      // restoreContext maps it back to null.
      sessionToContextMap.put(getSessionIdMapKey(originalSessionId), originalSecurityContext);

      // The backup is recorded before logging in so the caller's restoreContext can put it back
      // if the login fails.
      originalSecurityContextMap.put(getKeyName(resolvedUserId), sessionToContextMap);
      if (isAdminName) {
        securityContext = adminLogin(resolvedUserId, password);
      } else {
        securityContext = restLogin(resolvedUserId, password);
      }

      String sessionId = SessionHolder.get();
      if (securityContext == null) {
        throw new MOException("No security context found for user " + resolvedUserId + " with sessionId: " + sessionId);
      }

      log.debug("Switching user from " + ((user != null) ? user.getResolvedUserId() : "NOT SET") + " --> " + resolvedUserId
        + " Session Id from " + originalSessionId + " --> " + sessionId);

      // Setting context and session again repeats what the login methods already did; the values
      // are unchanged.
      SecurityContextHolder.setContext(securityContext);
      SessionHolder.set(sessionId);

      userName = securityContext.getAuthentication().getName();
      log.debug("NEW user == " + userName + " new session == " + SessionHolder.get());
    } catch (MOException e) {
      log.error(e.getMessage());
      // The backup is kept, so the caller's restoreContext puts back the original context and
      // session after its own cleanup.
      throw e;
    } catch (Exception e) {
      log.error(e.getMessage());
      throw new MOException(e);
    }
  }

  /**
   * Restore the prior security context
   */
  public void restoreContext(@NonNull String userName) {
    String originalUser = null;

    try {
      // Checks only that some thread has a backup, not this one; a missing entry for this thread
      // fails below with a null map and is logged.
      if (originalSecurityContextMap.isEmpty()) {
        throw new MOException("Original securityContext or sessionId NOT saved ... cannot revert context");
      }

      Map<String, SecurityContext> sessionToContextMap = originalSecurityContextMap.remove(getKeyName(userName));

      // Each saved map holds exactly one entry, put by switchContext.
      Map.Entry<String, SecurityContext> entry = sessionToContextMap.entrySet().iterator().next();

      String originalSessionId = !NO_SESSION.equals(entry.getKey()) ? entry.getKey() : null;
      SecurityContext originalSecurityContext = entry.getValue();

      String sessionId = SessionHolder.get();
      log.debug("Restoring user from " + userName + " -->  Session Id from " + sessionId + " --> " + originalSessionId);

      // restore the saved context and session
      SecurityContextHolder.setContext(originalSecurityContext);
      // NO_SESSION was translated back to null above, so the holder gets the original null.
      SessionHolder.set(originalSessionId);

      originalUser = (originalSecurityContext.getAuthentication() != null) ? originalSecurityContext.getAuthentication().getName() : null;
      log.debug("ORIGINAL user == " + ((originalUser != null) ? originalUser : "NOT_SET") + " ORIGINAL session == " + SessionHolder.get());

      // clear the map
      sessionToContextMap.clear();
    } catch (Exception e) {
      // Errors are logged and swallowed; the caller is not told a restore failed and keeps
      // whatever context is current.
      log.error(e.getMessage(), e);
    } finally {
      // Clean up a saved context that may still be hanging around
      if (userName != null) {
        // Guarantees the thread's backup is gone even when restoring threw, so a later switch on
        // this thread is not refused.
        originalSecurityContextMap.remove(getKeyName(userName));
      }
    }
  }

  /**
   * @return username for the current local user
   */
  public String getUsername() throws RemoteException {
    // Returns an empty string, not null, when no primary identity exists.
    String username = "";

    UserIdentityInterface primaryIdentity = getPrimaryIdentity();
    if (primaryIdentity != null) {
      Object principal = primaryIdentity.getPrincipal();
      // Assumes a primary identity always has a non-null principal.
      username = principal.toString();
    }

    return username;
  }

  /**
   * @return password for the current local user
   */
  public String getPassword() throws RemoteException {
    String password = "";

    UserIdentityInterface primaryIdentity = getPrimaryIdentity();
    if (primaryIdentity != null) {
      Object credential = primaryIdentity.getCredential();
      password = credential.toString();
    }

    return password;
  }

  /**
   * @return the primary identity of the current local user, or null if there is none
   * @throws RemoteException
   */
  private UserIdentityInterface getPrimaryIdentity() throws RemoteException {
    UserIdentityInterface primaryIdentity = null;

    // Looks up the local session for the thread's current security context, so the result follows
    // the last switch or restore.
    UserContextInterface userContext = WebAppContext.getUserSessionFactory().getLocalSession(SecurityContextHolder.getContext()).getUserContext();

    List<?> identities = userContext.getIdentities();
    // The first identity flagged primary wins; later ones are ignored.
    for (int i = 0; i < identities.size(); i++) {
      UserIdentityInterface identity = (UserIdentityInterface) identities.get(i);
      if (identity.isPrimary()) {
        primaryIdentity = identity;
        break;
      }
    }

    return primaryIdentity;
  }

  /**
   * Normalize the administrator username by appending "@saspw" if it is missing.
   * 
   * @param userName
   * @param isAdminName
   * @return normalized admin user name
   */
  @SuppressWarnings("unused")
  private String normalizeAdminNamex(@NonNull String userName, boolean isAdminName) {
    if (!isAdminName) {
      return userName;
    }

    String adminUserName = userName;
    final String atSaspw = "@saspw";

    // Appends the suffix only when absent anywhere in the name, e.g. "admin" becomes "admin@saspw"
    // and "admin@saspw" is unchanged.
    if (adminUserName.indexOf(atSaspw) < 0) {
      adminUserName = adminUserName + atSaspw;
    }

    return adminUserName;
  }

  private String getSessionIdMapKey(String sessionId) {
    return (sessionId != null) ? sessionId : NO_SESSION;
  }

  /**
   * Determines when the SecurityManager has been initialized
   */
  private boolean isReady() {
    // True only once the latch reaches zero.
    return (readyLatch.getCount() <= 0);
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // Built here rather than injected, after all setters have run so the authentication manager is
    // available.
    this.securityContextFactory = new SpringSecurityContextFactory();
    securityContextFactory.setAuthenticationManager(this.authenticationManager);
    // Set this variable to 0 so that isReady returns true.
    readyLatch.countDown();
  }

  /**
   * Autowired setters: the trusted name, password and manager come from the Spring context before
   * afterPropertiesSet.
   */
  @Autowired
  public void setTrustedUserName(String trustedUserName) {
    this.trustedUserName = trustedUserName;
  }

  @Autowired
  public void setTrustedUserPassword(String trustedUserPassword) {
    this.trustedUserPassword = trustedUserPassword;
  }

  @Autowired
  public void setAuthenticationManager(AuthenticationManager authManager) {
    this.authenticationManager = authManager;
  }
}
