/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRGridServer extends Metadata implements GridServerInterface {
    public OMRGridServer(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** The public object of a metadata object. */
    public OMRGridServer(ServerComponent v0) {
        this(Metadata.serverOf((Root) v0), (Root) v0);
    }
    public List<PropertySet> getPropertySetNames() throws MdException, RemoteException, ServiceException {
        return (List<PropertySet>) assoc("PropertySetNames");
    }
    public void setUserMappings(String v0, List v1, GridApplicationInterface v2) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        StringBuilder sb = new StringBuilder();
        for (Object o : v1) { if (sb.length() > 0) sb.append(','); sb.append(o); }
        setAttr("UserMapping." + v0 + "." + (v2 == null ? "" : v2.getName()), sb.toString());
    }
    public List<OMRGridApplication> getExistingGOSListForApp(ServerInterface v0, String v1) throws MdException, RemoteException, ServiceException {
        List<OMRGridApplication> out = new java.util.ArrayList<OMRGridApplication>();
        for (Object o : getServer().search("SoftwareComponent[@Name='" + String.valueOf(v1).replace("'", "") + "']")) {
            out.add(new OMRGridApplication(getServer(), ((MetadataInterface) o).getRepositoryEntity()));
        }
        return out;
    }
    public List<String> getUserMappings(String v0, String v1) throws MdException, RemoteException, ServiceException {
        List<String> out = new java.util.ArrayList<String>();
        String v = attr("UserMapping." + v0 + "." + v1);
        if (v != null) for (String s : v.split(",")) if (s.length() > 0) out.add(s);
        return out;
    }
}
