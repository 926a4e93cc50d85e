/*
 * Keeps one shared logical type built from the factory's "Server.Connect" type descriptor. Both
 * getInstance methods synchronize on the class; the one-argument form delegates to the
 * two-argument form, which builds, or checks and refreshes, the cached instance.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class ConnectServerType
  extends DefaultNestedTransportableType
{
  private static ConnectServerType s_type;

  public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

  /**
   * The descriptor is looked up only while s_type is unset. Afterwards the cached type is returned
   * without a refresh, whatever factory is passed.
   */
  public static synchronized TypeInterface getInstance(Factory factory)
    throws RemoteException, LogicalTypeException
  {
    if (s_type == null) {
      TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.Connect");
      return getInstance(factory, typedesc);
    }
    return s_type;
  }

  public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    if (factory == null)
      throw new IllegalArgumentException("Logic error: factory should not be null.");
    if (s_type == null) {
      s_type = new ConnectServerType(factory, typeDescriptorInterface);
    }
    else {
      // Factories are compared by identity, so a different but equal factory object is rejected. A
      // matching call updates the existing type through refresh instead of building a new one.
      if (factory != s_type._factory) {
        throw new IllegalArgumentException("Only one factory instance is supported.");
      }
      s_type.refresh(typeDescriptorInterface);
    }
    return s_type;
  }

  /**
   * Private, so instances come only from getInstance.
   */
  private ConnectServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    super(factory, typeDescriptorInterface);
  }
}
