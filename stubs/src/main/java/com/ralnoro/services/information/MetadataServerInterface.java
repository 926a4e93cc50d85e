/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface MetadataServerInterface extends ServerInterface {
    IdentityInfo getIdentityInfo() throws RemoteException, ServiceException;
    List getApplicationActionsAuthorizations(SoftwareComponentInterface v0) throws ServiceException;
    Root createMetadata(String v0, String v1, String v2);
    void deleteEntity(MetadataInterface v0) throws com.ralnoro.services.ServiceException;
    void setAuthorizationsOnObj(String v0, List v1, int v2) throws RemoteException, ServiceException;
    void applyACTToObj(String v0, String v1) throws RemoteException, ServiceException;
    List<Authorization> getAuthorizationsOnObj(String v0, Object v1, Object v2, int v3) throws RemoteException, ServiceException;
    List<ACTEntry> getACTsOnObj(String v0) throws RemoteException, ServiceException;
    void removeACTFromObj(String v0, String v1) throws RemoteException, ServiceException;
    boolean isAuthorized(UserContextInterface v0, String v1, String v2) throws RemoteException, ServiceException;
    int getCountNoSecurity(Object v0, String v1) throws RemoteException, ServiceException;
    AuthResult isAuthorizedWithConditions(Object v0, String v1, String v2) throws RemoteException, ServiceException;
}
