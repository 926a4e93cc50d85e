/* Stand-in for the WebDAV content service (in memory). */
package com.ralnoro.services.webdav;

public class PropertyName {
}
