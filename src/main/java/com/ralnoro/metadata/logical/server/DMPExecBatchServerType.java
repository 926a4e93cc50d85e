/*
 * Keeps one shared logical type built from the factory's "Server.DMPExecBatch" type descriptor.
 * Both static getInstance methods lock the class. The one-argument form fetches the descriptor and
 * delegates to the two-argument form, which creates the instance on first use and otherwise
 * verifies the factory and refreshes the descriptor.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class DMPExecBatchServerType
  extends DefaultNestedTransportableType
{
  private static final String TYPE_SERVER_BATCH = "Server.DMPExecBatch";
  private static DMPExecBatchServerType s_type;
  public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

  /**
   * Only the first call reads the descriptor dictionary; later calls return s_type as it stands
   * and never refresh it.
   */
  public static synchronized TypeInterface getInstance(Factory factory)
    throws RemoteException, LogicalTypeException
  {
    if (s_type == null) {
      TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.DMPExecBatch");
      return getInstance(factory, typedesc);
    }
    return s_type;
  }

  public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    // Rejects a null factory before any state is touched.
    if (factory == null)
      throw new IllegalArgumentException("Logic error: factory should not be null.");
    if (s_type == null) {
      s_type = new DMPExecBatchServerType(factory, typeDescriptorInterface);
    }
    else {
      // The identity check ties the type to the first factory it was built with. A later call with
      // the same factory only swaps in the new descriptor.
      if (factory != s_type._factory) {
        throw new IllegalArgumentException("Only one factory instance is supported.");
      }
      s_type.refresh(typeDescriptorInterface);
    }
    return s_type;
  }

  /**
   * Reachable only through getInstance, which keeps s_type the sole instance.
   */
  private DMPExecBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
    throws RemoteException, LogicalTypeException
  {
    super(factory, typeDescriptorInterface);
  }
}
