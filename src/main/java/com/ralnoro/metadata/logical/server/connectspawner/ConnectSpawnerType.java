package com.ralnoro.metadata.logical.server.connectspawner;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * This type supports the creation and update of ServerComponent metadata objects in a SAS Metadata Repository
 * @exclude
 */
public class ConnectSpawnerType extends Type implements TransportableTypeInterface
{
	/**
	 * One instance per class loader, shared by every caller; it is created and replaced only
	 * inside the synchronized getInstance methods.
	 */
	private static ConnectSpawnerType s_type;
	/**
	 * Version 1.0 of this type; the constructor registers the Spawner.IOM versions through
	 * ConnectSpawner.CURRENT_VERSION.
	 */
	final public static UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
	/**
	 * Created on first request and then reused for the life of this singleton.
	 */
	private ExportListener m_lsnrExport;
	private ImportListener m_lsnrImport;

	/**
	 * {@link ConnectSpawnerType} Singleton instance access method
	 * 
	 * Retrieves the {@link ConnectSpawnerType} instance that can be used to perform operations on ServerComponent metadata objects of type ConnectSpawnerType
	 * 
	 * @param factory
	 *            the {@link Factory} that will be used to connect to the metadata repository server
	 * @return an instance of type {@link ConnectSpawnerType} that can support operations on ServerComponent metadata objects of type ConnectSpawnerType against the metadata repository servers that are
	 *         handled by the supplied factory
	 * @exception LogicalTypeException
	 *                the exception is thrown when there are problems describing the metadata source (required) in order to fully describe this type
	 * @throws RemoteException
	 *             thrown when things go wrong communicating with the metadata repository
	 */
	public synchronized static TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
	{
		// The type dictionary is looked up only on first use; later calls return the cached
		// instance and ignore the factory argument.
		if (s_type == null) {
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Spawner.IOM");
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
		// A null factory is rejected here, before any instance is built or refreshed.
		if (factory == null)
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		// The first caller fixes which factory this singleton is bound to.
		if (s_type == null) {
			s_type = new ConnectSpawnerType(factory, typeDescriptorInterface);
		} else {
			// Factories are compared by identity, so even an equal but distinct factory is refused
			// rather than silently rebinding the shared instance.
			if (factory != s_type._factory)
				throw new IllegalArgumentException("Only one factory instance is supported.");
			// Reuses the existing object, so references already handed out see the new descriptor.
			s_type.refresh(typeDescriptorInterface);
		}
		return s_type;
	}

	protected ConnectSpawnerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		super(factory, typeDescriptorInterface);
		// Runs once per singleton construction, so the Spawner.IOM version is registered once and
		// not again on each refresh.
		WsAbstractVersionedObjectManager.getInstance().registerVersion("Spawner.IOM", ConnectSpawner.CURRENT_VERSION, ConnectSpawner.CURRENT_VERSION);
	}

	/**
	 * Tests whether this {@link Root} appears to be a ConnectSpawnerServerComponent metadata object or not
	 */
	public boolean isMetadataObjectOfInterest(Root mdo) throws RemoteException
	{
		// Matches on the metadata type name only, so every ServerComponent object is accepted,
		// spawner or not.
		return "ServerComponent".equals(mdo.getCMetadataType());
	}

	/**
	 * Tests whether this {@link Map} of attributes represents an ConnectSpawnerServerComponent metadata object or not
	 */
	public boolean isMetadataObjectOfInterest(Map mapMdoAttributes)
	{
		// A missing attribute map counts as not of interest instead of throwing.
		if (mapMdoAttributes == null)
			return false;
		return "ServerComponent".equals(mapMdoAttributes.get("MetadataObjectType"));
	}

	public Object getExportListener()
	{
		// Not synchronized; two threads arriving together may each build a listener, and the last
		// assignment wins.
		if (m_lsnrExport == null)
			m_lsnrExport = new ConnectSpawnerExportListener(this);
		return m_lsnrExport;
	}

	public Object getImportListener()
	{
		if (m_lsnrImport == null)
			m_lsnrImport = new ConnectSpawnerImportListener(this);
		return m_lsnrImport;
	}

	@Override
	protected ObjectFactoryInterface createObjectFactory()
	{
		// The object factory is bound to this type and to the same factory the singleton was
		// created with.
		return new ConnectSpawnerObjectFactory(this, _factory);
	}

}
