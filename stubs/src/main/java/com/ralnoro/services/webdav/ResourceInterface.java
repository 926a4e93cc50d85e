/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.io.IOException;
import java.io.InputStream;

/** A resource bound for writing. */
public interface ResourceInterface {
    /** Reads the stream to its end and makes it the resource's contents. */
    void setContents(InputStream in) throws DAVException, IOException;

    /** Sets a property of the resource; a resource that does not exist yet becomes a collection. */
    void setProperty(String name, String value) throws DAVException, IOException;

    void close() throws DAVException, IOException;
}
