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

public class OMRExtension extends Metadata implements ExtensionInterface {
    public OMRExtension(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getValue() throws RemoteException, ServiceException {
        return attr("Value");
    }
    public void setValue(String v0) {
        setAttr("Value", v0);
    }
}
