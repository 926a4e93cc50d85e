/*
 * Provides the single logical type object for application servers. It is created lazily behind a
 * class-wide lock and tied to one Factory for the life of the class. The one-argument getInstance
 * looks up the "ApplicationServer" descriptor only while no instance exists, then defers to the
 * two-argument form, which either builds the instance or refreshes it with the given descriptor.
 * Metadata objects whose type is ServerComponent are claimed by this type. Export, import and
 * object-factory helpers are created on demand with this type as their owner.
 */
package com.ralnoro.metadata.logical.server;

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

public class ApplicationServerType extends Type implements TransportableTypeInterface {
	//singleton
	private static ApplicationServerType s_type;
	private ExportListener        m_lsnrExport;
	private ImportListener        m_lsnrImport;
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	/**
	 * Once the instance exists, this returns it as is, without refreshing it from the type
	 * dictionary.
	 */
	public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException {
		if (s_type == null) {
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("ApplicationServer");
			return getInstance(factory, typedesc);
		}
		return s_type;
	}

	public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
		if (factory == null) {
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		}
		if (s_type == null) {
			s_type = new ApplicationServerType(factory, typeDescriptorInterface);
		} else {
			// Identity comparison: a later call passing a different Factory object fails even if
			// it is equal, because the instance keeps the factory it was built with.
			if (factory != s_type._factory) {
				throw new IllegalArgumentException("Only one factory instance is supported.");
			}
			s_type.refresh(typeDescriptorInterface);
		}
		return s_type;
	}

	protected ApplicationServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptorInterface);
		// Construction also registers the ApplicationServer usage version with the workspace
		// object manager, so the registration happens once per created instance.
		WsAbstractVersionedObjectManager.getInstance().registerVersion(
			"ApplicationServer",
			ApplicationServer.CURRENT_VERSION,
			ApplicationServer.CURRENT_VERSION);
	}

	public boolean isMetadataObjectOfInterest(Root mdo) throws RemoteException {
		return "ServerComponent".equals(mdo.getCMetadataType());
	}

	/**
	 * Lets callers test a property map without fetching the object; a null map is never of
	 * interest.
	 */
	public boolean isMetadataObjectOfInterest(Map map) {
		if (map == null) {
			return false;
		}
		return "ServerComponent".equals(map.get("MetadataObjectType"));
	}
	
	public Object getExportListener() {
		// Created on first request and reused on later calls, as is the import listener below.
		if (m_lsnrExport == null) {
			m_lsnrExport = new ApplicationServerExportListener(this);
		}
		return m_lsnrExport;
	}

	public Object getImportListener() {
		if (m_lsnrImport == null) {
			m_lsnrImport = new ApplicationServerImportListener(this);
		}
		return m_lsnrImport;
	}

    protected ObjectFactoryInterface createObjectFactory() {
        return new ApplicationServerObjectFactory(this, _factory);
    }
}
