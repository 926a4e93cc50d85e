/*
 * Wraps a ServerComponent metadata object as a logical object of the given type and fixes the
 * usage versions it accepts; ObjectSpawnerType registers this class's CURRENT_VERSION for
 * "Spawner.IOM".
 */
package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class ObjectSpawner
    extends LogicalObject {

    public ObjectSpawner(ServerComponent mdoServerComponent, TypeInterface type,
                         Factory factory)
        throws RemoteException {
        super(mdoServerComponent, type, factory);

        // CURRENT_VERSION is declared below but, being static, is set when the class loads, before
        // any constructor runs, so the accepted range here is 0.0 through 1.0.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
    }


    public final static UsageVersion CURRENT_VERSION =
            new UsageVersion(1, 0);

}
