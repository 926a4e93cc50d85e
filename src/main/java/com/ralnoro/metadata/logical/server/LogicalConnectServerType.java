package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * LogicalConnectServerType is the singleton type for Connect logical servers
 * ("LogicalServer.Connect" in the type dictionary).
 */
public class LogicalConnectServerType extends DefaultNestedTransportableType
{
   /**
    * The singleton instance of the type.
    */
   private static LogicalConnectServerType s_type;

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
      // The lookup happens once; later calls return the cached instance without checking the
      // factory.
      if (s_type == null)
      {
         // The key "LogicalServer.Connect" must match the dictionary entry for Connect logical
         // servers.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.Connect");
         // The two-argument overload performs the creation and its checks.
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
      // A null factory throws before the singleton is touched.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // Only one factory is allowed: a different one throws, and the same one refreshes the
      // existing instance in place.
      if (s_type == null)
         s_type = new LogicalConnectServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private LogicalConnectServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class records the factory in _factory for later identity checks.
      super(factory, typeDescriptorInterface);
   }

}
