/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;

public class OMRConnection extends Metadata implements ConnectionInterface {
    public OMRConnection(OMIServer server, Root entity) {
        super(server, entity);
    }
    public com.ralnoro.services.information.metadata.ServerInterface getSource() {
        return (com.ralnoro.services.information.metadata.ServerInterface) single("Source");
    }
    public String getCommunicationProtocol() {
        return attr("CommunicationProtocol");
    }
    public String getApplicationProtocol() {
        return attr("ApplicationProtocol");
    }
}
