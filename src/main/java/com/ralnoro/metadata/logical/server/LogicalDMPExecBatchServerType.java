package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * LogicalDMPExecBatchServerType is the singleton type for DMPExec batch
 * logical servers ("LogicalServer.DMPExecBatch" in the type dictionary).
 */
public class LogicalDMPExecBatchServerType extends DefaultNestedTransportableType
{
   /**
    * Required strings for creating a type.
    */
   private static final String TYPE_LOGICAL_BATCHSERVER = "LogicalServer.DMPExecBatch";
   
   /**
    * The singleton instance of the type.
    */
   private static LogicalDMPExecBatchServerType s_type;

   /**
    * CURRENT_VERSION - the version associated with the types of objects that this type handles.
    */
   public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

   /**
    * Returns the singleton instance of the type.
    */
   public static synchronized TypeInterface getInstance(Factory factory)
      throws RemoteException, LogicalTypeException
   {
      // After the first call the cached instance is returned and the factory argument is ignored.
      if (s_type == null)
      {
         // The literal repeats TYPE_LOGICAL_BATCHSERVER, so both must change together.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.DMPExecBatch");
         // Creation is delegated so the null and single-factory rules apply in one place.
         return getInstance(factory, typedesc);
      }
      else
      {
         return s_type;
      }
   }

   /**
   * This additional getInstance signature allows code to send in the 
   * Factory class that should be used to create the type.
   */
   public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // A null factory is refused before the singleton is created or refreshed.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // The first factory is fixed; a different one throws, and the same one refreshes the
      // descriptor on the existing instance.
      if (s_type == null)
         s_type = new LogicalDMPExecBatchServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private LogicalDMPExecBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class keeps the factory as _factory for the identity comparison.
      super(factory, typeDescriptorInterface);
   }

}
