/*
 * Declares the server-side file store operations: creating plain or versioned files from an input
 * stream, reading a path's content into an output stream or as a stream, replacing content, and
 * replacing it in place under a check-in specification. Each failure case is a declared exception,
 * so callers must handle missing paths, existing names, versioning, checkout, check-in and I/O
 * errors.
 */
package com.ralnoro.ci.dataviewer.resource.server;

import com.ralnoro.ci.dataviewer.resource.client.Resource;
import com.ralnoro.ci.dataviewer.resource.client.ResourceCheckinSpecification;
import com.ralnoro.ci.dataviewer.resource.client.exception.ResourceCheckinException;
import com.ralnoro.ci.dataviewer.resource.client.exception.ResourceCheckoutException;
import com.ralnoro.ci.dataviewer.resource.client.exception.ResourceExistsException;
import com.ralnoro.ci.dataviewer.resource.client.exception.ResourceNotFoundException;
import com.ralnoro.ci.dataviewer.resource.client.exception.ResourceVersioningException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileResourceService {

	Resource createFile(String dirPath, String name, InputStream inputStream, boolean overwrite)
				throws ResourceNotFoundException, ResourceExistsException, IOException;

	Resource createVersionedFile(String dirPath, String name, String comments, InputStream inputStream, boolean overwrite)
		throws ResourceNotFoundException, ResourceExistsException, ResourceVersioningException, IOException;

	void getContents(String path, OutputStream outputStream) throws ResourceNotFoundException, IOException;

	void setContents(String path, InputStream inputStream) throws ResourceNotFoundException, IOException;

	/**
	 * Hands the content back as a stream for the caller to read, where getContents instead writes
	 * into a stream the caller supplies.
	 */
	InputStream getStream(String path) throws ResourceNotFoundException, IOException;

	/**
	 * Unlike setContents, this also takes a ResourceCheckinSpecification and declares checkout and
	 * check-in exceptions.
	 */
	void setContentsInPlace(String path, ResourceCheckinSpecification resCheckinSpec, InputStream inputStream)
			throws ResourceNotFoundException, IOException, ResourceCheckoutException, ResourceCheckinException;

}
