package com.ralnoro.metadata.logical.unknown;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * The logical object of a metadata object that no logical type handles: it is named and can be
 * shown, but not changed.
 */
public class UnknownLogicalObject extends LogicalObject
{
    /**
     * @param mdo the metadata object.
     * @param factory the factory of the types.
     * @throws RemoteException if the metadata object can not be read.
     */
    public UnknownLogicalObject(Root mdo, Factory factory) throws RemoteException
    {
        // Every unknown object passes null as the second superclass argument.
        super(mdo, null, factory);
    }

    /**
     * @return false: an object of an unknown type is not deleted.
     */
    public boolean isDeleteAllowed() throws LogicalTypeException
    {
        // This is constant for every object of this class, whatever the metadata object holds.
        return false;
    }

    /**
     * @return false: an object of an unknown type is not renamed.
     */
    public boolean isRenameAllowed() throws LogicalTypeException
    {
        return false;
    }

    /**
     * @return false: the logical types can't read an object of an unknown type.
     */
    public boolean isCompatible()
    {
        // Constant false. Rename and delete are refused the same way above, so the object can only
        // be shown.
        return false;
    }

}
