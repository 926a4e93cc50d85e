/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRDirectory extends OMRFolder implements DirectoryInterface {
    public OMRDirectory(OMIServer server, Root entity) {
        super(server, entity);
    }
    public void setPath(String v0) throws RemoteException, ServiceException {
        setAttr("Path", v0);
    }
    public String getFilePath() {
        return attr("FilePath");
    }
    public List getServers() {
        return assoc("Servers");
    }
}
