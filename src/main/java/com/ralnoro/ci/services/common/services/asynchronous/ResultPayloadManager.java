package com.ralnoro.ci.services.common.services.asynchronous;

import java.io.Serializable;

/**
 * Management of payloads or reply data from asynchronous activities. This is
 * designed for client -> server communications where getting payloads or
 * responses back to the client should be asynchronous using AJAX.
 * 
 */
public interface ResultPayloadManager {

    <T extends Serializable> T getAsyncEventPayload(String tokenId);

    <T extends Serializable> T getAsyncEventPayload(String tokenId,
            boolean removeEvent);

    /**
     * Null token or null payload is ignored by the implementation, and a later put with the same
     * token replaces the earlier payload.
     */
    void putAsyncEventPayload(String tokenId, Serializable payload);

}
