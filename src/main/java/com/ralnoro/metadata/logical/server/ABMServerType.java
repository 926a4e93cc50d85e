package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Provides a logical type representation of ABM server objects.
 */
public class ABMServerType extends DefaultNestedTransportableType
{
	/**
		Our static type instance.
	*/
	private static ABMServerType s_type;

	/**
	 * Version marker for this type's representation; it is not read anywhere in this class.
	 */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

	/**
		Looks up the type descriptor from the factory's type dictionary and
		creates the type object from it.  This is needed in order guarentee the
		existence of only one type instance within a given factory.
		<p>
		Because this method may or may not be called prior to the factory having
		been fully initialized, there is a potential for this method to be called
		with an 'uninitialized' factory.  This method will safely resolve this
		situation since we know the type name we want and can ask for it directly from the factory.
		@param factory the factory from which the instance should be created
		@return the instance of the type representation for the specified factory
		@exception RemoteException, LogicalTypeException
	*/
	public static synchronized TypeInterface getInstance(Factory factory) throws java.rmi.RemoteException, LogicalTypeException
	{
		// Only the first call looks up the descriptor. Later calls return the cached instance and
		// do not refresh it, and they do not check which factory was passed.
		if (s_type == null)
		{
			// First time encountered
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.ABM");
			// Both overloads are static synchronized on the same class lock, so this nested call
			// re-enters the lock instead of blocking.
			return getInstance(factory, typedesc);
		}
		return s_type;
	}

	/**
		@param factory the factory to be used for instantiating logical types
		@param typeDescriptorInterface instance of 'TypeDescriptorInterface' initialized in 'Factory'
		@return the instance of a type representation in the specified factory
		@exception RemoteException, LogicalTypeException
	*/
	public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws java.rmi.RemoteException, LogicalTypeException
	{
		// Only this overload rejects a null factory; the one-argument overload calls the factory
		// before reaching this check.
		if (factory == null)
			throw new IllegalArgumentException("Logic error: factory should not be null.");

		if (s_type == null)
		{
			// Construct and initialize a new type representation
			s_type = new ABMServerType(factory, typeDescriptorInterface);
		} 
		else
		{
			// Only one factory is supported
			if (factory != s_type._factory)
				throw new IllegalArgumentException("Only one factory instance is supported.");
			// A repeat call with the same factory keeps the single instance but reloads it from
			// the new descriptor. A different factory is rejected, so one process holds exactly
			// one ABM type.
			s_type.refresh(typeDescriptorInterface);
		}
		return s_type;
	}

	/**
		Constructs a new type level logical object.
		@param factory the factory to be used for instantiating logical types
		@param typeDescriptorInterface type descriptor metadata
		@exception RemoteException, LogicalTypeException
	*/
	public ABMServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws java.rmi.RemoteException, LogicalTypeException
	{
		super(factory, typeDescriptorInterface);
	}
}
