package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Logical wrapper around an access control template (ACT) metadata object.
 */
public class Act extends LogicalObject
{
    /**
     * The current usage version of access control templates.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * @param mdoAct the access control template.
     * @param type the ACT type.
     * @param factory the factory of the types.
     * @throws RemoteException if the template can not be read.
     */
    public Act(AccessControlTemplate mdoAct, ActType type, Factory factory) throws RemoteException
    {
        super(mdoAct, type, factory);
        // Compatibility runs from usage version 0.0 to CURRENT_VERSION, 1.0. Changing
        // CURRENT_VERSION also moves the upper end of that range.
        setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
    }

}
