package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * The logical type of folders (public type Folder, metadata type Tree).
 */
public class FolderType extends Type
{
    /**
     * There is one folder type per class loader, shared by all callers and bound to the factory it
     * was first built with.
     */
    private static FolderType s_type;

    /**
     * Get the folder type, given its descriptor from the type dictionary.
     * @param factory the factory of the types.
     * @param typeDescriptorInterface the descriptor, or null to take it from the factory.
     * @return the folder type.
     */
    public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException
    {
        // This check comes before the descriptor lookup, which needs the factory.
        if (factory == null)
            throw new IllegalArgumentException("Logic error: factory should not be null.");
        TypeDescriptorInterface descriptor = typeDescriptorInterface != null ? typeDescriptorInterface
            : factory.getTypeDescriptorFromTypeDictionary("Folder");
        // The first call builds the type. Later calls refresh that same instance from the
        // descriptor, so existing references stay valid.
        if (s_type == null)
            s_type = new FolderType(factory, descriptor);
        else
        {
            // A different factory is rejected. The shared type keeps the factory it was built
            // with.
            if (factory != s_type._factory)
                throw new IllegalArgumentException("Only one factory instance is supported.");
            s_type.refresh(descriptor);
        }
        return s_type;
    }

    /**
     * Get the folder type of the factory.
     */
    public static TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
    {
        return getInstance(factory, null);
    }

    protected FolderType(Factory factory, TypeDescriptorInterface typeDescriptor) throws RemoteException, LogicalTypeException
    {
        super(factory, typeDescriptor);
    }

    /**
     * @return Tree: folders are the trees of the folder tree, whatever the descriptor names.
     */
    public String getMetadataType()
    {
        return "Tree";
    }

    protected ObjectFactoryInterface createObjectFactory()
    {
        return new FolderObjectFactory(this, _factory);
    }

}
