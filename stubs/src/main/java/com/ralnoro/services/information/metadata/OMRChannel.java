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

public class OMRChannel extends Metadata implements ChannelInterface {
    public OMRChannel(OMIServer server, Root entity) {
        super(server, entity);
    }
    public int getDeliveryTransport() {
        return MdObjectSupport.toInt(attr("DeliveryTransport"));
    }
    public List packageList() {
        return assoc("Packages");
    }
    public ContentDestination getArchivePath() {
        DirectoryInterface dir = (DirectoryInterface) single("ArchivePaths");
        MetadataInterface server = dir == null ? null : ((Metadata) dir).single("DeployedComponents");
        return new ContentDestination(server instanceof ServerInterface ? (ServerInterface) server : null, dir);
    }
    public ContentDestination getContentDestination() throws RemoteException, ServiceException {
        DirectoryInterface dir = (DirectoryInterface) single("ContentDestinations");
        MetadataInterface server = dir == null ? null : ((Metadata) dir).single("DeployedComponents");
        return new ContentDestination(server instanceof ServerInterface ? (ServerInterface) server : null, dir);
    }
}
