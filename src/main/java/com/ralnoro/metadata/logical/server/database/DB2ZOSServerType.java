package com.ralnoro.metadata.logical.server.database;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * This type supports the creation and update of Server metadata objects in a SAS Metadata Repository
 * 
 */
public class DB2ZOSServerType extends DatabaseServerType
{
	/**
	 * One instance per class loader, created and refreshed only inside the synchronized
	 * getInstance methods.
	 */
	private static DB2ZOSServerType s_type;
	final public static UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	/**
	 * {@link DB2ZOSServerType} Singleton instance access method
	 * 
	 * Retrieves the {@link DB2ZOSServerType} instance that can be used to perform operations on Server metadata objects of type {@link DB2ZOSServer}
	 * 
	 * @param factory
	 *            the {@link Factory} that will be used to connect to the metadata repository server
	 * @return an instance of type {@link DB2ZOSServerType} that can support operations on Server metadata objects of type {@link DB2ZOSServer} against the metadata repository servers that are handled
	 *         by the supplied factory
	 * @exception LogicalTypeException
	 *                the exception is thrown when there are problems describing the metadata source (required) in order to fully describe this type
	 * @throws RemoteException
	 *             thrown when things go wrong communicating with the metadata repository
	 */
	public synchronized static TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
	{
		// Later calls return the cached instance and ignore the factory argument.
		if (s_type == null) {
			// Server.DB2zOS must stay the same key that the constructor registers the version
			// under.
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.DB2zOS");
			return getInstance(factory, typedesc);
		} else {
			return s_type;
		}
	}

	/*
	 * Creates the singleton instance on first use, otherwise refreshes it from the supplied descriptor. Only one factory instance is supported.
	 */
	public synchronized static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		// A null factory is rejected before any instance is built or refreshed.
		if (factory == null)
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		if (s_type == null) {
			s_type = new DB2ZOSServerType(factory, typeDescriptorInterface);
		} else {
			// Identity comparison: once bound, the singleton serves only the factory that created
			// it.
			if (factory != s_type._factory)
				throw new IllegalArgumentException("Only one factory instance is supported.");
			// Refreshing in place keeps references already handed out valid.
			s_type.refresh(typeDescriptorInterface);
		}
		return s_type;
	}

	protected DB2ZOSServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		super(factory, typeDescriptorInterface);

		// register the capabilities for the versions we handle
		WsAbstractVersionedObjectManager.getInstance().registerVersion("Server.DB2zOS", CURRENT_VERSION, CURRENT_VERSION);
	}
}
