/* Stand-in for the user service of the platform (in memory). */
package com.ralnoro.services.user;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContextInterface;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface UserContextInterface {
    ServerInterface getAuthServer() throws ServiceException, RemoteException;
    List getIdentities() throws RemoteException;
    String getName() throws RemoteException;
    List getServers() throws RemoteException;
    IdentityInterface getPerson() throws RemoteException;
    void destroy() throws RemoteException;
    boolean isDestroyed();
    UserIdentityInterface getIdentityByDomain(String v0) throws MdException, RemoteException, ServiceException;
    String getResolvedUserId() throws ServiceException, RemoteException;
    SessionContextInterface getSessionContext() throws RemoteException;
    void setSessionContext(SessionContextInterface v0) throws InitializationException, RemoteException;
    List<RepositoryInterface> getRepositories() throws RemoteException;
    Map<String,ApplicationAuthorization> getGrantedApplicationActions(String[] v0) throws RemoteException, ServiceException;
    RepositoryInterface getRepository(String v0) throws RemoteException, ServiceException;
    String getKey();
    Object toByteArray() throws RemoteException, ServiceException;
    List<ApplicationAuthorization> getActions(String v0) throws RemoteException, ServiceException;
    Locale getLocale() throws RemoteException, ServiceException;
    String getIdentitiesByDomain(String v0, boolean v1, String v2);
    void setChallengeCallbackHandler(Object v0) throws RemoteException;
    String getAuthRepositoryName() throws MdException, RemoteException, ServiceException;
}
