package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;

/**
 * Base of the types whose objects are promoted inside the object that holds them (such as the
 * servers of an application server): they are exported and imported by the listeners of the
 * holding type, so they have no listener of their own.
 */
public abstract class DefaultNestedTransportableType extends Type implements TransportableTypeInterface
{
    /**
     * @param factory the factory this type belongs to.
     * @param typeDescriptor the descriptor of the type from the type dictionary.
     */
    public DefaultNestedTransportableType(Factory factory, TypeDescriptorInterface typeDescriptor) throws RemoteException, LogicalTypeException
    {
        super(factory, typeDescriptor);
    }

    /**
     * @return null: the objects are exported by the listener of the type that holds them.
     */
    public Object getExportListener()
    {
        // Factory.isTypeContainedByFolder answers false for every subclass of this type, so these
        // objects are never treated as folder members.
        return null;
    }

}
