package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * Type of the FavoritesGroup item in the favorites tree logical object set.
 * Use FavoritesGroupType.getInstance to acquire the singleton instance.
 * 
 */
public class FavoritesGroupType extends DefaultNestedTransportableType
{
	private static FavoritesGroupType	_type;

	

	/**
	 * Creates a Favorites Group TypeInterface object from the given static type information.
	 *
	 * @param factory the factory
	 * @param typeDescriptorInterface type information.
	 *
	 * @throws	RemoteException if a communication error occurs.
	 * @throws	LogicalTypeException if a type error occurs.
	 */
	private FavoritesGroupType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		super(factory, typeDescriptorInterface);
	}

	

	
	/**
	 * Gets the singleton instance of the Favorites Group type from the given Factory.
	 * This assumes that only a single factory will be used when filling an application
	 * context for a single Factory instance.
	 *
	 * @param factory the factory
	 * @return the Favorites Group type
	 * @throws RemoteException if a communication error occurs.
	 * @throws LogicalTypeException if a type error occurs.
	 */
	public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
	{

		// The descriptor is looked up only for the first call; later calls return the cached type
		// without refreshing it.
		if (_type == null)
		{
			TypeDescriptorInterface	typedesc = factory.getTypeDescriptorFromTypeDictionary("FavoritesGroup");
			return getInstance(factory, typedesc);
		}
		
		return _type;
	}

	
	/**
	 * Gets the singleton instance of the Favorites Group type for the given Factory.
	 * This assumes that only a single factory will be used when filling an application
	 * context for a single Factory instance, and that only one instance will be
	 * constructed through this entire method.
	 *
	 * @param	factory the factory
	 * @param	typeDescriptorInterface the type descriptor as if already obtained
	 *			from metadata.
	 * @return	the Favorites Group type
	 * @throws	RemoteException if a communication error occurs.
	 * @throws	LogicalTypeException if a type error occurs.
	 */
	public static synchronized TypeInterface getInstance(Factory factory,
										TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		if (factory == null)
			throw new IllegalArgumentException("Logic error: factory should not be null.");

		// The first factory passed in is bound for good; a later call with a different factory
		// throws, and the same factory refreshes the type from the new descriptor.
		if (_type == null)
		{
			_type = new FavoritesGroupType(factory, typeDescriptorInterface);
		}
		else
		{
			if (factory != _type._factory)
				throw new IllegalArgumentException("Only one factory instance is supported.");

			_type.refresh(typeDescriptorInterface);
		}

		return _type;
	}


	/**
	 * Return the factory that creates objects of this Favorites Group type.
	 *
	 * @return the factory that creates objects of this Favorites Group type.
	 */
	public ObjectFactoryInterface createObjectFactory()
	{
		// Each call builds a new factory bound to this type and its owning factory.
		return new FavoritesGroupObjectFactory(this, _factory);
	}

}
