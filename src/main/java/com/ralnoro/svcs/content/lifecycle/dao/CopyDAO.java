/*
 * Copy contract for one content type: isCopyAllowed answers whether a node may be copied,
 * copyObject does it and returns a CopyResult; both can throw ContentException.
 */
package com.ralnoro.svcs.content.lifecycle.dao;

import com.ralnoro.svcs.content.framework.client.ContentException;
import com.ralnoro.svcs.content.lifecycle.client.CopyNode;
import com.ralnoro.svcs.content.lifecycle.client.CopyOperation;
import com.ralnoro.svcs.content.lifecycle.spi.CopyResult;

/** Copies the content items of one type. */
public interface CopyDAO {

	boolean isCopyAllowed(CopyNode node, CopyOperation operation) throws ContentException;

	CopyResult copyObject(CopyNode node, CopyOperation operation) throws ContentException;
}
