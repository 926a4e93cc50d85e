/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.util.HashMap;

/** The properties of one resource, by "{namespace}localname". */
public class PropertyMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
