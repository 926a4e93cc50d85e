/*
 * Only a constructor: the name, id, type, PENDING state and connection points all come from
 * TransportNode.
 */
package com.ralnoro.svcs.content.lifecycle.client;

import com.ralnoro.svcs.content.framework.client.ContentComponent;

/** A content item selected for export. */
public class ExportNode extends TransportNode {

	private static final long serialVersionUID = 1L;

	public ExportNode(ContentComponent contentObject) {
		super(contentObject);
	}
}
