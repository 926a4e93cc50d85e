package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * Provides a type object for ProxyList. 
 * There is only one per factory. 
 *
 * @see Factory 
 * 
 */
public class ProxyListType extends Type implements TransportableTypeInterface {
	
    /**
     * One instance per JVM, tied to the factory of the first getInstance call.
     */
    private static ProxyListType s_type;
    
    /**
     * Constructs a new ProxyListType object.
     *
     *@param factory the Factory that will produce objects of this type.
     *
     *@exception RemoteException
     *@exception LogicalTypeException
     *
     * @see Type
     */

    public ProxyListType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {
        super(factory, typeDescriptorInterface);
    }
    
    /*
     * @see TransportableTypeInterface#getExportListener()
     */
    public Object getExportListener() {
        // A new listener is built on each call; no listener is cached.
        return new ProxyListExportListener(this);
    }
    
    /*
     * @see TransportableTypeInterface#getImportListener()
     */
    public Object getImportListener() {
        // A new listener is built on each call, unlike LASRServerType, which caches its import
        // listener.
        return new ProxyListImportListener(this);
    }
    
    public ObjectFactoryInterface getObjectFactory(){
        // A new object factory is built on each call, bound to the factory this type was created
        // with.
        return new ProxyListObjectFactory( this,_factory);
    }
    
    /**
     * Get an ProxyListType instance, creating one if necessary.
     *
     * @param factory the factory that will produce objects of this type.
     * @param typeDescriptorInterface qualified subtype of a type.
     *
     * @return Instance of ProxyListType in the passed in Factory
     * @exception IllegalArgumentException
     * @exception RemoteException
     * @exception LogicalTypeException
     */
	public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
        throws RemoteException, LogicalTypeException {

        // check for no factory
        if (factory == null) {
            throw new IllegalArgumentException(RB.getStringResource("ProxyList.nullfactory.ex.text"));
        }
        
        // check to see if the factory specified is the only one allowed
        if (s_type == null) {
            // The first call fixes the factory; later calls must pass the very same instance. This
            // method is not synchronized, so concurrent first calls may each construct an
            // instance.
            s_type = new ProxyListType(factory, typeDescriptorInterface);
        }
        else {
            if (factory != s_type._factory) {
                // Only one factory is supported, compared by reference; equal but distinct
                // factories are rejected.
                throw new IllegalArgumentException(RB.getStringResource("ProxyList.mulitFactory.ext.txt"));
            }

            // refresh type info in case of external changes, bakeware etc.
            s_type.refresh(typeDescriptorInterface);
        }

        // Repeat calls return the same object, refreshed with the descriptor just passed.
        return s_type;
    }
    
}
