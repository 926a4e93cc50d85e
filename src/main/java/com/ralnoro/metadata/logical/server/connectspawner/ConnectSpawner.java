package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Class definition for the Connect Spawner 
 */
public class ConnectSpawner extends LogicalObject
{
	/**
	 * Current Version of this objects is 1.0
	 */
    public final static UsageVersion CURRENT_VERSION  = new UsageVersion(1,0);

    /**
     * Constructor
     * @param mdoServerComponent - underlying server component
     * @param type - type interface for this object
     * @param factory - internal factory
     * @throws RemoteException if there is a remote error
     */
    public ConnectSpawner(
    			ServerComponent mdoServerComponent,
    			TypeInterface type,
    			Factory factory)
    	throws RemoteException
    {
        super(mdoServerComponent, type, factory);
        // Objects stored with a usage version from 0.0 up to 1.0 are treated as compatible.
        setCompatibility(new UsageVersion(0,0),CURRENT_VERSION);
    }
}
