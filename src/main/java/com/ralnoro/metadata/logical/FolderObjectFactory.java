package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

/**
 * The object factory of folders: the logical object of a folder's Tree (or of the root).
 */
public class FolderObjectFactory extends BaseObjectFactory
{
    /**
     * @param type the folder type.
     * @param factory the factory of the types.
     */
    public FolderObjectFactory(TypeInterface type, Factory factory)
    {
        super(type, factory);
    }

    public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException
    {
        // Every Root becomes a FolderLogicalObject, root or not. The logical object tells the root
        // from a folder by itself.
        return new FolderLogicalObject(mdo, _type, _factory);
    }

}
