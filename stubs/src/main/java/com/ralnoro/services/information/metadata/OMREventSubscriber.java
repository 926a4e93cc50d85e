/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;

public class OMREventSubscriber extends Metadata implements EventSubscriberInterface {
    public OMREventSubscriber(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getDeliveryTransport() {
        return attr("DeliveryTransport");
    }
    public MessageQueueInterface getMessageQueue(boolean v0) {
        return (MessageQueueInterface) single("MessageQueue");
    }
    public void setQueueName(Object v0) {
        _values.put("QueueName", v0);
    }
}
