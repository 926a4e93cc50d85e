/* Stand-in for the platform connection factory service (no server is reached). */
package com.ralnoro.services.connection;

public interface ConnectionInterface {
    void close();
    org.omg.CORBA.Object getObject();
}
