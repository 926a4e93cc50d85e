/* Stand-in for the platform's remote stream adapter: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;

/** An input stream over another one (such as content fetched from a server). */
public class InputStreamAdapter extends InputStream {
    private final InputStream in;

    public InputStreamAdapter(InputStream in) {
        this.in = in;
    }

    public int read() throws IOException {
        return in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    public void close() throws IOException {
        in.close();
    }
}
