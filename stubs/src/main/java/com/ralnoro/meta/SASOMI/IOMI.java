/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

/** A handle on the metadata server's request interface. */
public interface IOMI {
    /** Gives the handle back; it must not be used afterwards. */
    void _release();
}
