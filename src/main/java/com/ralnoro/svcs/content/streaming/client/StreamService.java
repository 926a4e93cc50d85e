package com.ralnoro.svcs.content.streaming.client;

import java.io.IOException;
import java.io.InputStream;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;

/** Reads and writes the binary contents of stored items. */
public interface StreamService {

	InputStreamContents getInputStreamContents(ObjectIdentity identity) throws ObjectNotFoundException;

	void setStreamContents(ObjectIdentity identity, String mimeType, InputStream contents) throws IOException;
}
