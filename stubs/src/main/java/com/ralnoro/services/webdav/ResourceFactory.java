/* Stand-in for the WebDAV content service: resources are kept in this JVM's memory, no server is reached. */
package com.ralnoro.services.webdav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class ResourceFactory {
    private ResourceFactory() {}

    /** Binds the resource at the connection's URL; contentType may be null. */
    public static ResourceInterface bindResource(ConnectionInfo connection, String contentType) throws DAVException, IOException {
        final String path;
        try {
            path = new URL(connection.getUrl()).getPath();
        } catch (MalformedURLException e) {
            throw new DAVException("Bad WebDAV URL " + connection.getUrl(), e);
        }
        final String type = contentType;
        return new ResourceInterface() {
            private boolean _closed;

            public void setContents(InputStream in) throws DAVException, IOException {
                if (_closed) throw new DAVException("The resource " + path + " was closed");
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                DAVStore.put(path, buf.toByteArray(), type);
            }

            public void setProperty(String name, String value) throws DAVException {
                if (_closed) throw new DAVException("The resource " + path + " was closed");
                if (DAVStore.get(path) == null) DAVStore.mkcol(path);
                DAVStore.get(path).props.put(name, value);
            }

            public void close() { _closed = true; }
        };
    }
}
