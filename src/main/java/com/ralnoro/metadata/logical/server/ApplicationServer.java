/*
 * Logical object for an application server, built on a ServerComponent through the shared
 * LogicalObject constructor.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class ApplicationServer extends LogicalObject {

    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

    public ApplicationServer( ServerComponent mdoServerComponent, TypeInterface type,
        Factory factory )  throws RemoteException {
        super( mdoServerComponent, type, factory );
        // Declares this type compatible with usage versions from 0.0 up to CURRENT_VERSION, which
        // is 1.0.
        super.setCompatibility(new UsageVersion(0,0), ApplicationServer.CURRENT_VERSION);
    }

}
