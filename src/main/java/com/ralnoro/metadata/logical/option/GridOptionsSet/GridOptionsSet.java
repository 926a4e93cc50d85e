/*
 * Wraps a grid options set transformation as a logical metadata object and declares which usage
 * versions it is compatible with.
 */
package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class GridOptionsSet extends LogicalObject
{
    public final static UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
    
    public GridOptionsSet(Transformation _gos, TypeInterface _t, Factory _f) throws RemoteException
    {
        super(_gos, _t, _f); 
        
        // The compatible range runs from 0.0 up to CURRENT_VERSION, which is 1.0.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
        
    }
}
