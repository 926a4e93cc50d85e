/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

public interface IServer {
    int Status(String v0, StringHolder v1, String v2);
}
