package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * LogicalABMServerType is the singleton type for ABM logical servers
 * ("LogicalServer.ABM" in the type dictionary).
 */
public class LogicalABMServerType extends DefaultNestedTransportableType
{
   /**
    * The singleton instance of the type.
    */
   private static LogicalABMServerType s_type;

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
      // The dictionary is read only when no instance exists; later calls skip the lookup and the
      // factory check.
      if (s_type == null)
      {
         // The key "LogicalServer.ABM" must match the dictionary entry for ABM logical servers.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.ABM");
         // The two-argument overload does the actual creation and validation.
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
      // A null factory throws and leaves the singleton unchanged.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // One factory per class lifetime: a different factory throws, and the same one refreshes the
      // existing instance.
      if (s_type == null)
         s_type = new LogicalABMServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private LogicalABMServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class keeps the factory as _factory for the identity comparison.
      super(factory, typeDescriptorInterface);
   }

}
