package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Singleton type for Server.Federation; unlike the CAS and LASR types it registers no version with
 * the versioned object manager.
 */
public class FederationServerType extends DefaultNestedTransportableType  {
	
	private static FederationServerType s_type;
	/**
	 * The constructor is public, so instances may be created outside the getInstance singleton.
	 */
	public FederationServerType(Factory factory,
			TypeDescriptorInterface typeDescriptorInterface)
			throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptorInterface);
	}
	// ...............................................................................................
    // VERSION INFORMATION
    // ...............................................................................................
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

    /**
     * Gets an instance of this type from the factory, creating a new one if necessary.
     * 
     * @param factory the Factory that will produce objects of this type.
     * 
     * @return an instance of FederationServerType.
     */
    public static synchronized TypeInterface getInstance(Factory factory)
        throws RemoteException, LogicalTypeException {

        if (s_type == null) {
            // Looked up only while no instance exists.
            TypeDescriptorInterface typedesc  = factory.getTypeDescriptorFromTypeDictionary("Server.Federation");
            		
            return getInstance(factory, typedesc);
        }
        else {
            // Any factory gets the cached instance here; the factory is checked only in the
            // two-argument overload.
            return s_type;
        }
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
            throw new IllegalArgumentException(
                "Logic error: factory should not be null.");
        }

        if (s_type == null) {
            s_type = new FederationServerType(factory,typeDescriptor);
        } 
        else {
            // Factory identity is compared by reference.
            if (factory != s_type._factory) {
                throw new IllegalArgumentException(
                        "Only one factory instance is supported.");
            }

            // refresh type info in case of external changes, bakeware etc.
            s_type.refresh(typeDescriptor);
        }
        
        // Refreshed with the given descriptor whenever an instance already existed.
        return s_type;
    }

}
