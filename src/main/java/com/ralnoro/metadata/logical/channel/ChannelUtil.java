package com.ralnoro.metadata.logical.channel;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.List;

/**
 * Channel utility methods
 *
 */
public class ChannelUtil {
   /**
    * Suffix appended to an item id to build the promotion properties key that
    * ChannelPromotionOptionsPanel reads.
    */
   public static final String EXCLUDE_CONTENT_KEY = "_ExcludeContent";
   /**
    * Compared with equals, so only lower-case "true" turns content off.
    */
   public static final String EXCLUDE_CONTENT_VALUE = "true";

   /**
    * Only static members, so no instances are created.
    */
   private ChannelUtil() {
   }
   /**
    * Returns the first identity of the user in the server's first domain.
    *
    * @param uc the user context, may be <code>null</code>
    * @param server the server whose domains are searched
    * @return the identity found, or <code>null</code> if there is none
    * @throws ServiceException
    * @throws RemoteException
    * @throws PrivilegedActionException if the identity lookup fails
    */
   public static UserIdentityInterface getCreds(final UserContextInterface uc, final ServerInterface server)
      throws ServiceException, RemoteException, PrivilegedActionException {
      UserIdentityInterface identity = null;
      // Only the first domain is searched; if the server has no domains, or uc is null, the result
      // is null.
      Iterator it = server.getDomains().iterator();
      if (it.hasNext()) {
         final String domain = (String) it.next();
         if (uc != null) {
            final UserContextInterface userContext = uc;
            PrivilegedExceptionAction action = new PrivilegedExceptionAction() {
               public Object run() throws Exception {
                  // Runs inside doPrivileged; an exception thrown by the lookup reaches the caller
                  // wrapped in a PrivilegedActionException.
                  return userContext.getIdentitiesByDomain(domain, false, "");
               }
            };
            List ilist = null;
            ilist = (List) AccessController.doPrivileged(action);
            Iterator iItor = ilist.iterator();
            // When there are several identities, only the first one returned is used.
            if (iItor.hasNext()) {
               identity = (UserIdentityInterface) iItor.next();
            }
         }
      }
      return identity;
   }
}
