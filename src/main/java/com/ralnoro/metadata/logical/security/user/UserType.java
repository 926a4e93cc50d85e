package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableType2Interface;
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
 * The manager for an instance of metadata type <code>User</code>.
 */
public class UserType extends Type implements TransportableType2Interface {
	
	/**
	 * Singleton shared by every caller; it is bound to the first Factory it was built with.
	 */
	private static UserType s_type;
	/**
	 * The export listener associated with this type, or <code>null</code> if
	 * export support hasn't been requested.
	 */
	private ExportListener m_lsnrExport;
	/**
	 * The import listener associated with this type, or <code>null</code> if
	 * import support hasn't been requested.
	 */
	private ImportListener m_lsnrImport;
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	public static synchronized TypeInterface getInstance(Factory factory)
			throws RemoteException, LogicalTypeException {
		// After the first call, the factory argument is ignored and the cached instance is
		// returned without a check.
		if (s_type == null) {
			TypeDescriptorInterface td = factory
					.getTypeDescriptorFromTypeDictionary("User");
			
			return getInstance(factory, td);
		}
		return s_type;
	}

	/**
	 * Returns the singleton instance of this type.
	 * 
	 * @param factory
	 *            The factory to use when creating this type's object factory.
	 * @param td
	 *            The type descriptor.
	 * @throws RemoteException
	 *             -- if a underlying RMI call produces this exception type.
	 * @throws LogicalTypeException
	 *             -- if underlying logic produces one.
	 * @throws IllegalArgumentException
	 *             -- if the factory is <code>null</code>, or if the same
	 *             factory instance hasn't been used on a previous call to this
	 *             method (i.e., only one call per workspace server and object
	 *             factory objects).
	 */
	public static synchronized TypeInterface getInstance(Factory factory,
			TypeDescriptorInterface td) throws RemoteException,
			LogicalTypeException {

		if (factory == null)
			throw new IllegalArgumentException(RB
					.getStringResource("UserType.nullFactory.ex.txt"));

		if (s_type == null)
			s_type = new UserType(factory, td);
		else
		{
			// A second factory is rejected by identity; the same instance only refreshes the
			// descriptor.
			if (factory != s_type._factory)
				throw new IllegalArgumentException(RB
						.getStringResource("UserType.multFactory.ex.txt"));

			s_type.refresh(td);
		}
		return s_type;
	}

	protected UserType(Factory factory, TypeDescriptorInterface typeDescriptor)
			throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptor);

		// Register with version utility.
		WsAbstractVersionedObjectManager.getInstance().registerVersion(
				"User", User.CURRENT_VERSION, User.CURRENT_VERSION);
	}

	/**
	 * Ask if the specified metadata object represents an instance of this
	 * <code>User</code>.
	 * 
	 * @see PublicObjectFactoryInterface#isMetadataObjectOfInterest(Root)
	 */
	public boolean isMetadataObjectOfInterest(Root mdo) throws RemoteException {
		return "Person".equals(mdo.getCMetadataType());
	}

	/**
	 * Ask if the specified public object state map represents an instance of
	 * this <code>User</code>.
	 * 
	 * @see PublicObjectFactoryInterface#isMetadataObjectOfInterest(Map)
	 */
	public boolean isMetadataObjectOfInterest(Map state) {
		if (state == null)
			return false;
		// Type is matched by the MetadataObjectType entry of the state map; a null map counts as
		// no match.
		return "Person".equals(state.get("MetadataObjectType"));
	}

	/**
	 * @see ExportListenerInterface
	 */
	public Object getExportListener() {
		// Listeners are created lazily without locking, so concurrent first calls could build two
		// instances.
		if (m_lsnrExport == null)
			m_lsnrExport = new UserExportListener(this);
		return m_lsnrExport;
	}

	/**
	 * @see ImportListenerInterface
	 */
	public Object getImportListener() {
		if (m_lsnrImport == null)
			m_lsnrImport = new UserImportListener(this);
		return m_lsnrImport;
	}

	/**
	 * @see Type#createObjectFactory
	 */
	protected ObjectFactoryInterface createObjectFactory() {
		return new UserObjectFactory(this, _factory);
	}

	/** @see TransportableTypeInterface#isCopyAllowed */
	public boolean isCopyAllowed() {
		// Users can be exported but not copied.
		return false;
	}

	/** @see TransportableTypeInterface#isExportAllowed */
	public boolean isExportAllowed() {
		return true;
	}
}
