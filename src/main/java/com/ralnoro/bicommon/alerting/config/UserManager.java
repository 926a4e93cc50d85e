/*
 * Logs batch subscribers on and off and manages their Spring Security contexts. logOnUser looks
 * the subscriber's name up as a Person through an unrestricted admin context. It then creates a
 * trusted user context for that person's first user id, makes sure the context has a session,
 * copies the first email address, locks the session, and builds a security context that is cached
 * on the subscriber and installed in the thread's SecurityContextHolder. logOff undoes this: it
 * releases the lock, destroys the session or the bare user context, and clears both cached
 * contexts. Beans come from WIPBeans, and failures are wrapped in DataAlertingException with a
 * FailCode.
 */
package com.ralnoro.bicommon.alerting.config;

import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.data.DataAlertingException;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.util.CommonUtils;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;
import com.ralnoro.svcs.authentication.helper.TrustedAuthenticationException;
import com.ralnoro.svcs.authentication.helper.TrustedUserFactory;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class UserManager {

    private final static Class CLASS = UserManager.class;

    /**
     * A new LogHelper is built on every call instead of being cached.
     */
    private static Log getLog() {
        return new LogHelper(CLASS);
    }

    /* 
     * Fully log off a user
     */
    public static void logOff(Subscriber user) {
        // Any error is logged at INFO and swallowed, so a failed logoff never reaches the caller,
        // but the subscriber's fields may then be only partly cleared.
        try {
            UserContextInterface userContext = user.getUserContext();
            if (userContext != null) {
                SessionContextInterface sessionContext = userContext.getSessionContext();
                if (sessionContext != null) {
                    // The lock is released before the session is destroyed, and clearing it
                    // afterwards stops a later logOff from unlocking it a second time.
                    if (user.getSessionLock() != null) {
                        sessionContext.unlock(user.getSessionLock());
                        user.setSessionLock(null);
                    }
                    // Only one object is destroyed: the session when there is one, otherwise the
                    // user context itself.
                    sessionContext.destroy();
                } else {
                    userContext.destroy();
                }
                user.setUserContext(null); // both set to null - since both objects are destroyed.
                user.setSecurityContext(null);
            }
        } catch (Exception e) {
            getLog().log(LogLevel.INFO, new Object[] { "error logging off (" + user.getName() + ")", e });
        }
    }

    /**
     * Installs the subscriber's cached security context as the current thread's context, building
     * and caching it first if it is missing.
     */
    public static void ensureThreadedSecurityContext(Subscriber currentUser) throws DataAlertingException {
        SecurityContext sc = getSecurityContext(currentUser);
        SecurityContextHolder.setContext(sc);
    }

    /**
     * A fresh context is built on each call and is not cached anywhere.
     */
    public static void ensureThreadedSecurityContext(UserContextInterface currentUser) throws DataAlertingException {
        SecurityContext sc = createSpringSecurityContext(currentUser);
        SecurityContextHolder.setContext(sc);
    }

    /**
     * The context is created lazily from the subscriber's user context and then stored, so later
     * calls reuse the same object until logOff clears it.
     */
    public static SecurityContext getSecurityContext(Subscriber subscriber) throws DataAlertingException {
        SecurityContext rval = subscriber.getSecurityContext();
        if (rval == null) {
            rval = createSpringSecurityContext(subscriber.getUserContext());
            subscriber.setSecurityContext(rval);
        }
        return rval;
    }

    private static SecurityContext createSpringSecurityContext(UserContextInterface currentUser) throws DataAlertingException {
        UserIdentityInterface primeIdent;
        // A failure in getIdentities or get(0), such as an empty identity list, is rethrown as
        // UNEXPECTED_RUNTIME_FAILURE naming the user context.
        try {
            List<UserIdentityInterface> identities = currentUser.getIdentities();
            primeIdent = identities.get(0);
        } catch (Exception e) {
            throw new DataAlertingException(FailCode.UNEXPECTED_RUNTIME_FAILURE, "attempt to become(" + currentUser + ")", e);
        }
        // Only the first identity is used, and its principal and credential are cast to String
        // outside the try, so any other type throws ClassCastException unwrapped.
        String principle = (String) primeIdent.getPrincipal();
        String credential = (String) primeIdent.getCredential();
        SpringSecurityContextFactory factory = WIPBeans.instance().getSpringSecurityContextFactory();
        SecurityContext sc;
        // With no credential the context is built from the login id alone; otherwise it is built
        // from the principal and credential.
        if (CommonUtils.isEmpty(credential)) {
            sc = factory.newSecurityContextWithLoginId(principle, false);
        } else {
            sc = factory.newSecurityContext(principle, credential, false);
        }
        return sc;
    }

    /**
     * Clears the thread-bound context that ensureThreadedSecurityContext installed.
     */
    public static void clearSecurityContextHolder() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Returns null for any subscriber whose type is not user, and returns a null subscriber
     * unchanged.
     */
    public Subscriber logOnUser(Subscriber subscriber) throws DataAlertingException {
        if (subscriber != null) {
            if (subscriber.getUserType() != UserType.user) {
                return null;
            }
            // Throws CANNOT_FIND_USER when no Person matches or a trusted context cannot be
            // created.
            UserContextInterface userContext = logonUser(subscriber.getName());
            /* now get the emailAddress and save it into the Subscriber */
            try {
                PersonInterface person = (PersonInterface) userContext.getPerson();
                List<EmailInterface> emailAddrs = person.getEmails();
                // Only the first address is stored, and a person with no emails leaves the
                // existing address in place.
                if (CommonUtils.isNotEmpty(emailAddrs)) {
                    subscriber.setEmailAddress(emailAddrs.get(0).getAddress());
                }
                subscriber.setUserContext(userContext);
                // The session is non-null here because logonUser ensured one. The lock is kept on
                // the subscriber so that logOff can release it.
                subscriber.setSessionLock( userContext.getSessionContext().lock("VAD_alerting") );
                // The security context is cached on the subscriber first, and then a separately
                // built one is installed on this thread.
                getSecurityContext(subscriber); // force security to be set.
                ensureThreadedSecurityContext(userContext);                
            } catch (RemoteException e) {
                throw new DataAlertingException(FailCode.CANNOT_FIND_USER, subscriber.getName(), e);
            } catch (ServiceException | ExecutionException e) {
                throw new DataAlertingException(FailCode.CANNOT_FIND_USER, subscriber.getName(), e);
            }

        }
        return subscriber;
    }

    /**
     * Force an immediate login by the user name.
     */
    private UserContextInterface logonUser(String batchUserName) throws DataAlertingException {
        // Get a filter and set its properties.
        UserContextInterface adminUser = null;
        ServerInterface adminServer = null;
        UserContextInterface userContext;
        try {
            // The filter matches the Name property against the given name, and setType limits the
            // search to Person objects.
            Filter filter = new Filter("Name", 0, batchUserName);
            filter.setType("Person");
            // Log onto the server as an unrestricted user and get metadata
            // server
            adminUser = getAdminUser();
            adminServer = adminUser.getAuthServer();
            List<MetadataInterface> candidates = adminServer.search(filter);
            // More than one match only prints a message, and the first candidate is still used.
            if (candidates.size() > 1) {
                System.out.println("Multiple persons with the same name.  How did that happen?");
            }
            if (candidates.size() == 0) {
                System.out.println("No one by that name is in the system.");
                // Because this is thrown inside the try, the DataAlertingException catch below
                // rethrows it unchanged instead of wrapping it again.
                throw new DataAlertingException(FailCode.CANNOT_FIND_USER, batchUserName, null);
            }
            PersonInterface batchPerson = (PersonInterface) candidates.get(0);
            List<String> userids = batchPerson.getUserIds();
            // Takes the first user id. An empty list throws IndexOutOfBoundsException, which the
            // generic catch wraps as CANNOT_FIND_USER.
            String userid = userids.get(0);
            // For example, the name "jsmith" with the id "u1" gives "jsmith(u1)" in the failure
            // message.
            String unameAndUid = batchUserName + "(" + userid + ")";
            TrustedUserFactory factory = getTrustedUserFactory();
            try {
                userContext = factory.create(userid);
            } catch (TrustedAuthenticationException e) {
                throw new DataAlertingException(FailCode.CANNOT_FIND_USER, unameAndUid, e);
            }
            // A session is attached here when the new context has none, and logOnUser relies on it
            // for its lock.
            ensureSessionContext(userContext);
        } catch (DataAlertingException e) {
            throw e;
        } catch (Exception e) {
            throw new DataAlertingException(FailCode.CANNOT_FIND_USER, batchUserName, e);
        } finally {
            // Clean up resources
            if (adminUser != null) {
                // Once obtained, the admin context is destroyed after every attempt, whether it
                // succeeded or failed, and a failure to destroy it is only printed.
                try {
                    adminUser.destroy();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return userContext;
    }

    /**
     * A session is created from the local session service and attached only when the user context
     * has none.
     */
    private void ensureSessionContext(UserContextInterface userContext) throws RemoteException, InitializationException {
        SessionContextInterface session = userContext.getSessionContext();
        if (session == null) {
            session = getLocalSessionService().newSessionContext(userContext);
            userContext.setSessionContext(session);
        }
    }

    private TrustedUserFactory getTrustedUserFactory() throws DataAlertingException {
        TrustedUserFactory factory = WIPBeans.instance().getTrustedUserFactory();
        // A missing bean becomes CONFIG_ERROR instead of a NullPointerException at create.
        if (factory == null) {
            throw new DataAlertingException(FailCode.CONFIG_ERROR, "spring 'trustedUserFactory' is null.");
        }
        return factory;
    }

    private UserContextInterface getAdminUser() {
        return WIPBeans.instance().getUnrestrictedUserContext();
    }

    private SessionServiceInterface getLocalSessionService() {
        return WIPBeans.instance().getLocalSessionService();
    }

}
