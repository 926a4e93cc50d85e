/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

/** The administration interface of a server. */
public interface IServer {
    /** Fills in the requested status elements; returns 0 when the request succeeded. */
    int Status(String request, StringHolder answer, String options);
}
