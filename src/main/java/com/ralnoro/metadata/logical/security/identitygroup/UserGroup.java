package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Represents a UserGroup item.
 */
public class UserGroup extends LogicalObject {
    // This should be updated as the compatibility of UserGroup changes

    /**
     * The current version of the UserGroup logical type.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    /**
     * Constructs a new UserGroup object.
     * 
     * @param mdoIdentityGroup
     *            The IdentityGroup metadata information represents a UserGroup.
     * @param type
     *            The Server type.
     * @param factory
     *            The logical object factory.
     * 
     * @throws RemoteException
     *             If a server communication problem occurs.
     */
    public UserGroup(IdentityGroup mdoIdentityGroup, TypeInterface type,
            Factory factory) throws RemoteException {
        super(mdoIdentityGroup, type, factory);

        // Declares compatibility for everything from version 0.0 up to CURRENT_VERSION.
        UsageVersion oldVersion = new UsageVersion(0, 0);
        setCompatibility(oldVersion, CURRENT_VERSION);
    }

    /**
     * Always false, so user groups can never be renamed or moved through this type.
     */
    public boolean isRenameAllowed() throws LogicalTypeException {
        // Renaming and moving User Groups and User Roles are not supported.
        return false;
    }
}
