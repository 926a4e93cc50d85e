/* Stand-in for the platform services layer: URI helpers. */
package com.ralnoro.services.util;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class URIUtil {
    private URIUtil() {}

    /** Appends one path segment, escaped, with exactly one slash between. */
    public static String addSegment(String uri, String segment) throws IOException, RemoteException, ServiceException {
        String enc = URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        if (uri.endsWith("/")) return uri + enc;
        return uri + "/" + enc;
    }
}
