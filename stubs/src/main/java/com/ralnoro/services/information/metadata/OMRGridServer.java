/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;
import java.util.List;

public class OMRGridServer implements GridServerInterface {
    public OMRGridServer() {
    }
    public OMRGridServer(ServerComponent v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List<PropertySet> getPropertySetNames() throws MdException, RemoteException, ServiceException {
        return (List<PropertySet>) _values.get("PropertySetNames");
    }
    public void setUserMappings(String v0, List v1, GridApplicationInterface v2) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
         /* S1-TODO */
    }
    public IServer getName() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return (IServer) _values.get("Name");
    }
    public Object update() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List<OMRGridApplication> getExistingGOSListForApp(ServerInterface v0, String v1) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public List<String> getUserMappings(String v0, String v1) throws MdException, RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
