/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface GridServerInterface extends MetadataInterface {
    List<PropertySet> getPropertySetNames() throws MdException, RemoteException, ServiceException;
    void setUserMappings(String v0, List v1, GridApplicationInterface v2) throws MdException, MetadataPromotionException, RemoteException, ServiceException;
    List<OMRGridApplication> getExistingGOSListForApp(ServerInterface v0, String v1) throws MdException, RemoteException, ServiceException;
    List<String> getUserMappings(String v0, String v1) throws MdException, RemoteException, ServiceException;
}
