package com.ralnoro.metadata.logical.security.authenticationdomain;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Process-wide singleton type for AuthenticationDomain metadata; copy, export and transport
 * listeners are disabled.
 */
public class AuthDomainType extends Type implements TransportableType2Interface {
	/** 
	 * This is a singleton.
	 */
	private static AuthDomainType s_type;

	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);
		
	/**
	 * Gets the singleton instance of this class.
	 * If the singleton type instance has not yet been created then 
	 * it is created from the type dictionary. Otherwise the existing 
	 * singleton is returned.
	 *
	 * @param factory factory used to invoke this factory type      
	 * @return AuthDomainType the singleton type
	 */
	public static synchronized TypeInterface getInstance(Factory factory)
		throws RemoteException, LogicalTypeException {
		// The first call reads the descriptor from the type dictionary; later calls return the
		// cached instance without refreshing it.
		if (s_type == null) {
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("AuthenticationDomain");
			return getInstance(factory, typedesc);
		}
		return s_type;
	}

	/**
	 * Gets the singleton instance of this class.
	 * If the singleton type instance has not yet been created then 
	 * it is created with the given TypeDescriptorInterface. However, 
	 * if the singleton has been created then calling getInstance(...) 
	 * again will cause the type to be refreshed from the given 
	 * TypeDescriptorInterface.  
	 *
	 * @param factory factory used to invoke this factory type
	 * @param typeDescriptorInterface type descriptor used to initialize this type
	 * @return AuthDomainType the singleton type
	 */
	public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
		throws RemoteException, LogicalTypeException {
		if (factory == null) throw new IllegalArgumentException("Logic error: factory should not be null.");
		
		if (s_type == null)
			s_type = new AuthDomainType(factory, typeDescriptorInterface);
		else {
			// Once created, the singleton stays bound to its first factory; a different factory is
			// rejected instead of replacing it.
			if (factory != s_type._factory)
				throw new IllegalArgumentException("Only one factory instance is supported.");
			// A repeat call with a descriptor refreshes the existing instance in place, so every
			// holder sees the new definition.
			s_type.refresh(typeDescriptorInterface);
		}
		return s_type;
	}

	/**
	 * Create this type.
	 *
	 * @param factory factory used to invoke this factory type
	 * @param typeDescriptorInterface TypeDescriptor of this type
	 */
	protected AuthDomainType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
		throws RemoteException , LogicalTypeException {
		super(factory, typeDescriptorInterface);

		// Registers version 1.0 as both the current and the lowest accepted usage version for this
		// metadata type.
		WsAbstractVersionedObjectManager.getInstance().registerVersion("AuthenticationDomain", CURRENT_VERSION,CURRENT_VERSION);
	}
	
	public boolean isMetadataObjectOfInterest(Root mdo) throws RemoteException {
		return "AuthenticationDomain".equals(mdo.getCMetadataType());
	}

	/* 
	 * Does this type represent the metadata object described by this map?
	 */
	public boolean isMetadataObjectOfInterest(java.util.Map map) {
		// A null map never matches; otherwise the match depends only on the MetadataObjectType
		// entry.
		if (map == null)
			return false;
		return "AuthenticationDomain".equals(map.get("MetadataObjectType"));
	}

	public Object getExportListener() {
		return null;
	}

	
	public Object getImportListener() {
		return null;
	}
	
	protected ObjectFactoryInterface createObjectFactory() {
		return new AuthDomainObjectFactory(this, this._factory); 
	}
        
        /**
	 * Returns <code>true</code> if this type is copy enabled
	 */
	public boolean isCopyAllowed() {
		return false;
	}
	
	/**
	 * Returns <code>true</code> if this type is export enabled
	 */
	public boolean isExportAllowed() {
		return false;
	}
}
