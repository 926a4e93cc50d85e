package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * Base of the logical objects that stand for one metadata object of the repository (a Root):
 * its ID and name are read from it, and delete, rename and refresh work on it.
 */
public abstract class BaseLogicalObject extends LogicalObject
{
    /**
     * @param mdo the metadata object.
     * @param type the type of the object.
     * @param factory the factory of the types.
     * @throws RemoteException if the metadata object can not be read.
     */
    public BaseLogicalObject(Root mdo, TypeInterface type, Factory factory) throws RemoteException
    {
        super(mdo, type, factory);
    }

    /**
     * @return the metadata object this logical object stands for.
     */
    public Root getMetadataObject()
    {
        // The cast relies on m_mdo holding the Root that the constructor passes up. Storing any
        // other kind of object there breaks this getter.
        return (Root) m_mdo;
    }
}
