/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.information.OMIServer;
import java.util.Date;
import java.util.List;

public class OMRContentSubscriber extends Metadata implements ContentSubscriberInterface {
    public OMRContentSubscriber(OMIServer server, Root entity) {
        super(server, entity);
    }
    public String getDeliveryTransport() throws MetadataPromotionException {
        return attr("DeliveryTransport");
    }
    public MessageQueueInterface getMessageQueue(boolean v0) throws MetadataPromotionException {
        return (MessageQueueInterface) single("MessageQueue");
    }
    public void setQueueName(Object v0) throws MetadataPromotionException {
        _values.put("QueueName", v0);
    }
}
