/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;

public interface ContentSubscriberInterface extends MetadataInterface {
    String getDeliveryTransport() throws MetadataPromotionException;
    MessageQueueInterface getMessageQueue(boolean v0) throws MetadataPromotionException;
    void setQueueName(Object v0) throws MetadataPromotionException;
}
