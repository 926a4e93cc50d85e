/*
 * Keeps one shared logical type for "Server.Workspace" objects, built from a type descriptor. The
 * one-argument getInstance looks the descriptor up by that name only while no instance exists,
 * then hands it to the two-argument form. Once the instance exists, the one-argument form returns
 * it without refreshing. The two-argument form creates the instance on first use and otherwise
 * refreshes it with the supplied descriptor, after checking that the caller uses the same factory.
 * Both methods lock on the class, so creation happens once.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class WorkspaceServerType
	extends DefaultNestedTransportableType {

	/**
	 * Null until the first getInstance call succeeds, then shared by all callers.
	 */
	private static WorkspaceServerType    s_type;

	public final static UsageVersion    CURRENT_VERSION = new UsageVersion(1, 0);

	public static synchronized TypeInterface getInstance(Factory factory)
		throws RemoteException, LogicalTypeException {
	
		if (s_type == null) {
            TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.Workspace");
			return getInstance(factory, typedesc);
		} else {
			return s_type;
		}

	}

	public static synchronized TypeInterface getInstance(
		Factory factory, 
		TypeDescriptorInterface tdi)
		throws RemoteException, LogicalTypeException {
	
		// Checked before the cached instance is considered, so a null factory always fails.
		if (factory == null) {
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		}
	
		if (s_type == null) {
	
			// this is the first call.  Load the static data
			s_type = new WorkspaceServerType(factory, tdi);
	
		} else {
	
			// verify that we are in the same factory
			if (factory != s_type._factory) {
				// no other case is supported.
				throw new IllegalArgumentException("Only one factory instance is supported.");
			}
	
			// Only the two-argument path reaches this refresh; the one-argument path returns the
			// cached instance unchanged.
			s_type.refresh(tdi);
	
		}
	
		return s_type;
	
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private WorkspaceServerType(
		Factory factory,
		TypeDescriptorInterface typeDescriptorInterface)
		throws RemoteException, LogicalTypeException {

		super(factory, typeDescriptorInterface);
		
	}

}
