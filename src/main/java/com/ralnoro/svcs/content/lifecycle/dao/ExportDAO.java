package com.ralnoro.svcs.content.lifecycle.dao;

import java.util.List;

import com.ralnoro.svcs.content.framework.client.ContentException;
import com.ralnoro.svcs.content.lifecycle.client.ExportNode;
import com.ralnoro.svcs.content.lifecycle.client.ExportOperation;
import com.ralnoro.svcs.content.lifecycle.spi.ExportResult;

/** Exports the content items of one type into an export package. */
public interface ExportDAO {

	/** Fails when an item may not be exported (for instance, when the user may not read it). */
	void validateContents(List<ExportNode> nodes, ExportOperation operation) throws ContentException;

	/**
	 * Takes all nodes of its type in one call, unlike CopyDAO, which takes one node at a time.
	 */
	ExportResult exportObjects(List<ExportNode> nodes, ExportOperation operation) throws ContentException;
}
