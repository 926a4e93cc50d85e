/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

import com.ralnoro.analytics.mo.server.org;

public interface ConnectionInterface {
    Object close();
    org.omg.CORBA.Object getObject();
}
