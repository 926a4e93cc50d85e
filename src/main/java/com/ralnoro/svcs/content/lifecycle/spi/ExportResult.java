/*
 * Collects the exported nodes in the order they are added.
 */
package com.ralnoro.svcs.content.lifecycle.spi;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.svcs.content.lifecycle.client.ExportNode;

/** The nodes an export wrote into its package. */
public class ExportResult {

	private final List<ExportNode> exportNodes = new ArrayList<ExportNode>();

	public void addExportNode(ExportNode node) {
		exportNodes.add(node);
	}

	/**
	 * Returns the live list, not a copy, so callers see later additions and can change it.
	 */
	public List<ExportNode> getExportNodes() {
		return exportNodes;
	}
}
