/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;

public class OMRLogicalServer extends Metadata implements LogicalServerInterface {
    public OMRLogicalServer(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List getServed() {
        return assoc("Served");
    }
}
