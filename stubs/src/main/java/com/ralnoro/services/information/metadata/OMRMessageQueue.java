/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.util.UsageVersion;
import java.util.Date;
import java.util.List;

public class OMRMessageQueue extends Metadata implements MessageQueueInterface {
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
    public OMRMessageQueue(OMIServer server, Root entity) {
        super(server, entity);
    }
    public ServerComponentInterface getQueueManager() {
        return (ServerComponentInterface) single("QueueManager");
    }
    public String getQueueURI() throws MetadataPromotionException {
        return attr("QueueURI");
    }
}
