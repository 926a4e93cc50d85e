/*
 * Session identity: a per-node sequence number plus the owning node's id.
 */
package com.ralnoro.ci.services.common.communication;

import java.io.Serializable;

public interface AsyncKey extends Serializable, Comparable<AsyncKey> {
	int getIdentifier();
	String getClusterNodeID();
}
