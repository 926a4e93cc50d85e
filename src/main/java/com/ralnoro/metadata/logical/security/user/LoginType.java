/*
 * Holds one LoginType per JVM, the nested transportable type for the Login metadata type, bound to
 * the first Factory it is created with. The one-argument getInstance reads the descriptor from the
 * factory's type dictionary only when no instance exists yet. The two-argument form creates the
 * instance, refreshes it for the same factory, or rejects a different factory.
 */
package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * This singleton class implements the client-side Transportable Type for the public
 * 'Login' type in the current SAS Environment.
 * 
 */

public class LoginType extends DefaultNestedTransportableType 
{
    private static LoginType     s_type = null;

	  public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0); 


	public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
	{
		if (s_type == null)
		{
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Login");
			
			return getInstance(factory, typedesc);
		}
		else
		{
			// Once an instance exists, this overload returns it without reading the dictionary or
			// comparing factories.
			return s_type;
		}     
	}
  
  public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
  {
    if (factory == null) 
    {
      throw new IllegalArgumentException(RB.getStringResource("LoginType.nullFactory.ex.txt"));
    }

    if (s_type == null)
    {
      s_type = new LoginType(factory, typeDescriptorInterface);
    }
    else if (factory == s_type._factory)
    {
      // For the same factory, compared by reference, the existing instance is refreshed with the
      // given descriptor instead of being replaced.
      s_type.refresh(typeDescriptorInterface);
    }
    else 
      throw new IllegalArgumentException(RB.getStringResource("LoginType.multFactory.ex.txt"));

    return s_type;
  }

  private LoginType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
  {
      super(factory, typeDescriptorInterface);
  }	
}
