package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Type instance for the OLAP server.
 */
public class OlapServerType extends DefaultNestedTransportableType
{
  public static final UsageVersion CURRENT_VERSION = new UsageVersion (1,0);
  private static OlapServerType s_type;

  /**
   * Returns the single instance of the OlapServerType.
   * 
   * @param factory
   *                the <code>Factory</code> to which this type will belong
   * @return Returns the instance of the type in the given factory.
   * @throws RemoteException
   * @throws LogicalTypeException
   */
  public static synchronized TypeInterface getInstance (Factory factory) throws RemoteException, LogicalTypeException
  {
    // The first call looks up the "Server.OLAP" descriptor and builds the instance; later calls
    // return it without touching the factory argument, so a different factory passed here is
    // silently ignored.
    if (s_type == null)
    {
      TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary ("Server.OLAP");
      // Delegating keeps construction and the single-factory check in one place; both methods lock
      // the class, so re-entry here is allowed.
      return getInstance (factory, typedesc);
    }
    return s_type;
  }

  /**
   * Returns the single instance of the OlapServerType, creating it from the
   * given type descriptor or refreshing the existing instance with it.
   * 
   * @param factory
   *                the <code>Factory</code> to which this type will belong
   * @param typeDescriptorInterface
   *                the descriptor used to generate the type definition
   * @return Returns the instance of the type in the given factory.
   * @throws RemoteException
   * @throws LogicalTypeException
   * @see OlapServerType#getInstance(Factory)
   */
  public static synchronized TypeInterface getInstance (Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
  {
    if (factory == null)
    {
      throw new IllegalArgumentException ("Logic error: factory should not be null.");
    }
    // Lazy singleton: the class lock held by both getInstance methods keeps two threads from
    // constructing separate instances.
    if (s_type == null)
    {
      s_type = new OlapServerType (factory, typeDescriptorInterface);
    } else {
      // Compared by identity, not equals; a second factory is rejected rather than rebinding the
      // shared instance.
      if (factory != s_type._factory)
      {
        throw new IllegalArgumentException ("Only one factory instance is supported.");
      }
      // An existing instance is updated in place, so holders of earlier references see the new
      // definition.
      s_type.refresh (typeDescriptorInterface);
    }
    return s_type;
  }
  
  /**
   * Private class constructor.
   * 
   * @param factory
   *                the <code>Factory</code> to which this instance belongs
   * @param typeDescriptorInterface
   *                the type descriptor from which the type definition was
   *                created
   * @throws LogicalTypeException
   * @throws RemoteException
   */
  private OlapServerType (Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
  {
    super (factory, typeDescriptorInterface);
  }
}
