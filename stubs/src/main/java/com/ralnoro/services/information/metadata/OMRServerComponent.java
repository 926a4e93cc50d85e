/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;

public class OMRServerComponent extends Metadata implements ServerComponentInterface {
    public OMRServerComponent(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List getSourceConnections() {
        return assoc("SourceConnections");
    }
}
