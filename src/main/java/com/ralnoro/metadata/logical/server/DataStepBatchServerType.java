/*
 * Keeps one shared logical type built from the factory's "Server.DataStepBatch" type descriptor.
 * The static getInstance methods share the class lock: the one-argument form resolves the
 * descriptor once and delegates, and the two-argument form creates s_type on first use or
 * refreshes it for the same factory.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class DataStepBatchServerType
  extends DefaultNestedTransportableType
{
  private static DataStepBatchServerType s_type;
  private static final String DISPLAY_TYPE = "";
  private static final String DISPLAY_TYPES = "";
  public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

  /**
   * After the first call this returns the cached type directly, so a changed descriptor is only
   * picked up through the two-argument form.
   */
  public static synchronized TypeInterface getInstance(Factory factory)
    throws RemoteException, LogicalTypeException
  {
    if (s_type == null) {
      TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.DataStepBatch");
      return getInstance(factory, typedesc);
    }
    return s_type;
  }

  public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    // A null factory is refused even when s_type already exists.
    if (factory == null)
      throw new IllegalArgumentException("Logic error: factory should not be null.");
    // The first successful call fixes both the instance and the factory it belongs to.
    if (s_type == null) {
      s_type = new DataStepBatchServerType(factory, typeDescriptorInterface);
    }
    else {
      // Uses !=, so only the very factory object used at creation is accepted.
      if (factory != s_type._factory) {
        throw new IllegalArgumentException("Only one factory instance is supported.");
      }
      s_type.refresh(typeDescriptorInterface);
    }
    return s_type;
  }

  /**
   * Private, so construction is confined to getInstance.
   */
  private DataStepBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    super(factory, typeDescriptorInterface);
  }
}
