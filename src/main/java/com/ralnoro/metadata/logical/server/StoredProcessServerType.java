/*
 * Keeps one shared logical type for "Server.StoredProcess" objects, built from a type descriptor.
 * The one-argument getInstance fetches the descriptor from the factory only while no instance
 * exists, then delegates to the two-argument form. Later one-argument calls return the cached
 * instance as is. The two-argument form creates the instance on first use and otherwise refreshes
 * it with the given descriptor, rejecting any other factory. Both methods lock on the class, so
 * only one instance is created.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class StoredProcessServerType
	extends DefaultNestedTransportableType {

	/**
	 * Null until the first successful getInstance call, then reused by every later call.
	 */
	private static StoredProcessServerType    s_type;

	public final static UsageVersion    CURRENT_VERSION = new UsageVersion(1, 0);

	public static synchronized TypeInterface getInstance(Factory factory)
		throws RemoteException, LogicalTypeException {
	
		if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.StoredProcess");
			return getInstance(factory, typedesc);
		} else {
			return s_type;
		}

	}

	public static synchronized TypeInterface getInstance(
		Factory factory,
		TypeDescriptorInterface typeDescriptorInterface)
		throws RemoteException, LogicalTypeException {
	
		// This check runs even when an instance already exists.
		if (factory == null) {
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		}

		if (s_type == null) {

			s_type = new StoredProcessServerType(factory, typeDescriptorInterface);

		} else {

			// Factories are compared by identity, so a different but equal factory is also
			// rejected.
			if (factory != s_type._factory) {
				throw new IllegalArgumentException("Only one factory instance is supported.");
			}

			s_type.refresh(typeDescriptorInterface);

		}

		return s_type;

	}

	/**
	 * Private, so getInstance is the only way to obtain the type.
	 */
	private StoredProcessServerType(
		Factory factory,
		TypeDescriptorInterface typeDescriptorInterface)
		throws RemoteException, LogicalTypeException {

		super(factory, typeDescriptorInterface);
		
	}

}
