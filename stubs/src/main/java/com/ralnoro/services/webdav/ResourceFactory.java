/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

import com.ralnoro.metadata.logical.channel.resource;
import java.io.IOException;

public class ResourceFactory {
    public static resource. bindResource(ConnectionInfo v0, Object v1) throws DAVException, IOException {
        return null; /* S1-TODO */
    }
}
