package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * Provides a default implementation for a logical type. This type represents the
 * corresponding public type <code>FavoritesFolder</code>, but allows for
 * specific handling of that type.
 *
 */
public class FavoritesFolderType extends Type implements TransportableTypeInterface {
	/**
	 * A single process-wide instance tied to the first factory that created it.
	 */
	private static FavoritesFolderType _type;
	private ExportListener _exportListener;
	private ImportListener _importListener;

	private FavoritesFolderType(final Factory factory, TypeDescriptorInterface typeDescriptorInterface)
	throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptorInterface);
	}

	/**
	 * Returns a singleton instance for the factory.
	 * @param factory	the factory from which the type will be created.
	 * @return the singleton instance.
	 * @throws RemoteException	if a communication error occurs.
	 * @throws LogicalTypeException	if the type descriptor instance cannot be found
	 * in the specified factory's metadata type dictionary.
	 */
	public static synchronized TypeInterface getInstance(final Factory factory)
	throws RemoteException, LogicalTypeException {
		// The first call looks up the descriptor by name. Later calls return the cached instance
		// without refreshing it.
		if (_type == null) {
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("FavoritesFolder");
			return getInstance(factory, typedesc);
		}

		return _type;
	}

	/**
	 * Constructs the default type using a type descriptor and factory.
	 *
	 * @param factory	the factory from which the type will be created.
	 * @param typeDescriptorInterface The type descriptor.
	 * @throws RemoteException if a communication error occurs.
	 * @throws LogicalTypeException if a type exception occurs.
	 */
	public static synchronized TypeInterface getInstance(final Factory factory,
			TypeDescriptorInterface typeDescriptorInterface)
			throws RemoteException, LogicalTypeException {
		if (factory == null) {
			throw new IllegalArgumentException("Logic error: factory should not be null.");
		}

		if (_type == null) {
			_type = new FavoritesFolderType(factory, typeDescriptorInterface);
		} else if (factory != _type._factory) {
			throw new IllegalArgumentException("Only one factory instance is supported.");
		} else {
			// Calling again with the same factory reuses the instance and refreshes it from the
			// given descriptor.
			_type.refresh(typeDescriptorInterface);
		}

		return _type;
	}

	/**
	 * Default implementation, return a new object factory of this type.
	 */
	public ObjectFactoryInterface createObjectFactory() {
		return new FavoritesFolderObjectFactory(this, _factory);
	}

	/**
	 * Provides the listener used during export.
	 */
	public Object getExportListener() {
		// Listeners are created lazily, once per type instance.
		if (_exportListener == null) {
			_exportListener = new FavoritesFolderExportListener(this);
		}
		return _exportListener;
	}

	/**
	 * Provides the listener used during import.
	 */
	public Object getImportListener() {
		if (_importListener == null) {
			_importListener = new FavoritesFolderImportListener(this);
		}
		return _importListener;
	}
}
