/*
 * Creates session keys: sequential ones tied to this node, or keys rebuilt from a known node id
 * and identifier.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class AsyncKeys {
	
	@SuppressWarnings("null")
	private static final AtomicInteger keySequence = new AtomicInteger(0);

	public static AsyncKey newKey() {
		// Keeps identifiers positive: when the counter reaches Integer.MAX_VALUE it is reset to 0,
		// so the next key gets 1 instead of wrapping to Integer.MIN_VALUE.
		keySequence.compareAndSet(Integer.MAX_VALUE, 0);
		return new AsyncKeyImpl(ClusterUtil.getClusterID(), keySequence.incrementAndGet());
	}

	public static AsyncKey newKey(String clusterId, int identifier) {
		return new AsyncKeyImpl(clusterId, identifier);
	}
}
