/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

public interface IOMI {
    Object _release();
}
