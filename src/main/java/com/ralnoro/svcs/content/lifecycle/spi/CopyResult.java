package com.ralnoro.svcs.content.lifecycle.spi;

import com.ralnoro.svcs.content.lifecycle.client.CopyNode;

/** What the copy of a node gave: the node, with its target path, id and state. */
public class CopyResult {

	/**
	 * Null until a copy sets the node.
	 */
	private CopyNode copyNode;

	public CopyNode getCopyNode() {
		return copyNode;
	}

	public void setCopyNode(CopyNode copyNode) {
		this.copyNode = copyNode;
	}
}
