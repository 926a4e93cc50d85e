package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * LogicalBatchServerType is the singleton type for generic batch logical
 * servers ("LogicalServer.GenericBatch" in the type dictionary).
 */
public class LogicalBatchServerType extends DefaultNestedTransportableType
{
   /**
    * Required strings for creating a type.
    */
   private static final String DISPLAY_TYPE = "";
   /**
    * The display strings are empty and not read anywhere in this class.
    */
   private static final String DISPLAY_TYPES = "";
   /**
    * Dictionary key for generic batch logical servers; it must match the entry exactly.
    */
   private static final String TYPE_LOGICAL_BATCHSERVER = "LogicalServer.GenericBatch";
   
   /**
    * The singleton instance of the type.
    */
   private static LogicalBatchServerType s_type;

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
      // Only the first call consults the dictionary; cached calls do not check the factory
      // argument.
      if (s_type == null)
      {
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary(TYPE_LOGICAL_BATCHSERVER);
         // Creation goes through the overload holding the null and single-factory checks.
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
      // A null factory is refused before any state change.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // The first factory is permanent; a different one throws, and the same one refreshes the
      // descriptor on the existing instance.
      if (s_type == null)
         s_type = new LogicalBatchServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private LogicalBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class stores the factory in _factory, which getInstance compares by identity.
      super(factory, typeDescriptorInterface);
   }

}
