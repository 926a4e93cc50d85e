/*
 * Key made of a node id and an integer identifier. Equality and hashing look only at the
 * identifier, while ordering compares the node id first and then the identifier.
 */
package com.ralnoro.ci.services.common.communication;

import edu.umd.cs.findbugs.annotations.NonNull;

public class AsyncKeyImpl implements AsyncKey {

	private static final long serialVersionUID = 2L;
	private final String clusterNodeID;
	private final int identifier;
	
	AsyncKeyImpl(@NonNull String clusterNodeID, int identifier) {
		this.clusterNodeID = clusterNodeID;
		this.identifier = identifier;
	}
	
	@Override
	public int compareTo(AsyncKey o) {
		int rv = getClusterNodeID().compareTo(o.getClusterNodeID());
		if (0 == rv) {
			// Ties on node id are broken by subtracting the identifiers; for example, 7 against 3
			// gives 4, so the first key sorts after the second.
			rv = getIdentifier() - o.getIdentifier();
		}
		return rv;
	}

	@Override
	public int hashCode() {
		// The identifier is used directly as the hash, in line with equals, which compares
		// identifiers only.
		return identifier;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AsyncKey ? 
				((AsyncKey)obj).getIdentifier() == this.getIdentifier()
				: false;
	}

	@Override
	public int getIdentifier() {
		return identifier;
	}
	@Override
	public String getClusterNodeID() {
		// A null node id is reported as an empty string, so compareTo and toString never see null.
		return null == clusterNodeID ? "" : clusterNodeID;
	}
	
	@SuppressWarnings("null")
	@Override
	public String toString() {
		return getClass().getSimpleName() + ": " + getClusterNodeID() + ":" + getIdentifier(); 
	}
}
