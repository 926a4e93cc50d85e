/*
 * Keeps one shared type descriptor for type dictionary entries, tied to the first Factory it is
 * given. Later calls to getInstance with that same factory pass the new descriptor to refresh on
 * the existing instance. A null or different factory is rejected. The type creates
 * TypeDictionaryEntryObjectFactory instances for its objects.
 */
package com.ralnoro.metadata.logical.typedictionary;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * This class provides a descriptor for a type definition folder.
 */
public class TypeDictionaryEntryType extends Type {

    private static TypeDictionaryEntryType _theInstance = null;

    private TypeDictionaryEntryType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {

        super(factory, typeDescriptorInterface);
    }

    static public synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
            throws RemoteException, LogicalTypeException {

        if (factory == null) {
            throw new IllegalArgumentException(RB.getStringResource("TypeDictionaryEntryType.nullFactory.ex.txt"));
        }

            // The first call creates the instance and binds it to this factory. After that, a call
            // with another factory throws, and a call with the same factory passes the new
            // descriptor to refresh on the existing instance. The method is synchronized, so only
            // one instance is ever created.
            if (_theInstance == null) {
            _theInstance = new TypeDictionaryEntryType(factory, typeDescriptorInterface);
        }
        else if (factory != _theInstance._factory) {
            throw new IllegalArgumentException(RB.getStringResource("TypeDictionaryEntryType.multFactory.ex.txt"));
        }

        else {
            _theInstance.refresh(typeDescriptorInterface);
        }

        return _theInstance;
    }

//  ---------------------------------------------------------------------------------
    protected ObjectFactoryInterface createObjectFactory() {
        // Each call returns a new factory bound to this type.
        return new TypeDictionaryEntryObjectFactory(this);
    }
}
