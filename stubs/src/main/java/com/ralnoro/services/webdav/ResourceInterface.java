/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

import java.io.IOException;

public interface ResourceInterface {
    Object setContents(Object v0) throws DAVException, IOException;
    void close() throws DAVException, IOException;
}
