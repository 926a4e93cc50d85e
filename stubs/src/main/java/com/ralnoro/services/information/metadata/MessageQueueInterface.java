/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.promotion.MetadataPromotionException;

public interface MessageQueueInterface extends MetadataInterface {
    ServerComponentInterface getQueueManager();
    String getQueueURI() throws MetadataPromotionException;
}
