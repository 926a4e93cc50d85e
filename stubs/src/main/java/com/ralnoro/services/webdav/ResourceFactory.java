/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

import java.io.IOException;

public class ResourceFactory {
    public static ResourceInterface bindResource(ConnectionInfo v0, Object v1) throws DAVException, IOException {
        return null; /* S1-TODO */
    }
}
