package com.ralnoro.ci.services.common.services.asynchronous;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Default implementation of {@link ResultPayloadManager}
 * 
 */
public class ResultPayloadManagerImpl implements ResultPayloadManager {
    private static final String ASYNC_EVENT_PAYLOAD_TIMEOUT_SECONDS = "sas.ci.async.payload.timeout";
    /**
     * Static, so every instance shares one store.
     */
    private static final Map<String, PayloadValue> _payloadMap = new ConcurrentHashMap<String, PayloadValue>();

    public ResultPayloadManagerImpl() {
        super();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T getAsyncEventPayload(String tokenId) {
        Object payload = getAsyncEventPayload(tokenId, true);
        return (T) payload;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T getAsyncEventPayload(String tokenId,
            boolean removeEvent) {
        // stale payloads are cleaned up on every lookup
        if (null == tokenId) {
            checkStalePayloads();
            return null;
        }

        PayloadValue pv = _payloadMap.get(tokenId);

        // Without removal the payload stays available for repeat reads until it goes stale.
        if (null != pv && removeEvent) {
            _payloadMap.remove(tokenId);
        }
        // Cleanup runs on every lookup, even a hit, so each read walks the whole map.
        checkStalePayloads();
        if (null == pv) {
            return null;
        }
        return (T) pv.payload;
    }

    @Override
    public void putAsyncEventPayload(String tokenId, Serializable payload) {
        // we don't allow a null token or payload, pointless	
        if (null == payload || null == tokenId) {
            return;
        }

        _payloadMap.put(tokenId, new PayloadValue(payload));
    }

    /**
     * Clean up the payload map to remove events just in case they have been
     * stored in error. Right now we're going through the whole thing looking
     * for stale entries to remove. It might be a more efficient way to do this
     * but i'm not sure what that is.
     */
    private void checkStalePayloads() {
        // ConcurrentHashMap iterators are weakly consistent and support remove, so concurrent puts
        // during this sweep do not throw.
        Iterator<Map.Entry<String, PayloadValue>> iter =
                _payloadMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, PayloadValue> e = iter.next();

            if (null == e) {
                // shouldn't happen but can't hurt.
                continue;
            }

            if (null == e.getValue() || e.getValue().isStale()) {
                iter.remove();
            }
        }
    }

    /**
     * A stored payload together with the time it was created.
     */
    private static class PayloadValue {
        final long timeCreated = System.currentTimeMillis();
        final Serializable payload;

        public PayloadValue(@NonNull Serializable payload) {
            this.payload = payload;
        }

        public boolean isStale() {
            // the payload is stale once it has sat for too long
            return System.currentTimeMillis() - timeCreated > getPayloadEventTimeout();
        }
    }

    private static long getPayloadEventTimeout() {
        Long timeout = Long.getLong(ASYNC_EVENT_PAYLOAD_TIMEOUT_SECONDS);

        // The property is read in seconds and converted to milliseconds. It is unset by default,
        // giving 10 * 60 * 1000 = 600000 ms; a value of 30 gives 30000 ms. Since it is read on
        // each check, a change takes effect on the next sweep.
        return null == timeout ? 10 * 60 * 1000l : timeout * 1000l;
    }
}
