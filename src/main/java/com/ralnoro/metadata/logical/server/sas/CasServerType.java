package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerType;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
*
* Creates the LogicalObjectTypeInterface from the ServerCompoent tagged as Server.CAS. Retrieves
* the metadata description for the CAS server and constructs an internal representation   
*
*
* @see com.ralnoro.metadata.logical.Type
*/
public class CasServerType extends BaseServerType {
    // ...............................................................................................
    // MEMBERS
    // ...............................................................................................
    private static CasServerType      s_type;

    // ...............................................................................................
    // VERSION INFORMATION
    // ...............................................................................................
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

    /**
     * Gets an instance of this type from the factory, creating a new one if necessary.
     * 
     * @param factory the Factory that will produce objects of this type.
     * 
     * @return an instance of CasServerType.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
        throws RemoteException, LogicalTypeException {

        // The dictionary is consulted only before the first instance exists; afterwards the cached
        // instance is returned without a refresh.
        if (s_type == null) {
            TypeDescriptorInterface typedesc  = factory.getTypeDescriptorFromTypeDictionary("Server.CAS");
            		
            // Delegates so the null-factory check and single-factory rule are applied in one
            // place.
            return getInstance(factory, typedesc);
        }
        else {
            // Returns the cached instance even when the factory passed here differs from the one
            // it was built with.
            return s_type;
        }
    }

    /**
     * Constructs the singleton instance of CasServerType unique to 'factory'.
     *
     * @param factory the factory that will produce objects of this type.
     * @param typeDescriptor the type description used to construct the type.
     */
    protected CasServerType(Factory factory, TypeDescriptorInterface typeDescriptor) 
            throws RemoteException, LogicalTypeException {
        // Base construction must finish before the version is registered.
        super(factory,typeDescriptor);
        
        WsAbstractVersionedObjectManager vm = WsAbstractVersionedObjectManager.getInstance();
        // Registers version 1.0 as both the current and the minimum version for the Server.CAS
        // type.
        vm.registerVersion("Server.CAS", CURRENT_VERSION, CURRENT_VERSION);
    }
    
    
    /**
     *  Get an instance of this subtype.
     *
     * @param factory the Factory that will produce objects of this type.
     * @param typeDescriptor qualified subtype of a type.
     *
     * @return an instance of this type
     */
    
    public synchronized static TypeInterface getInstance( Factory factory, TypeDescriptorInterface typeDescriptor) 
            throws RemoteException, LogicalTypeException {
        
        // check for no factory
        if (factory == null) {
            // Reached only through this overload; the one-argument overload dereferences a null
            // factory before getting here.
            throw new IllegalArgumentException(
                "Logic error: factory should not be null.");
        }

        if (s_type == null) {
            s_type = new CasServerType(factory,typeDescriptor);
        } 
        else {
            // Rejects any factory other than the first one, compared by reference.
            if (factory != s_type._factory) {
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            }

            // refresh type info in case of external changes, bakeware etc.
            s_type.refresh(typeDescriptor);
        }
        
        // Both getInstance methods are synchronized on the class, so at most one instance is ever
        // created.
        return s_type;
    }
    
}
