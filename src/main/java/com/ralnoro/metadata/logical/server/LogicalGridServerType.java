package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * LogicalGridServerType is the singleton type for grid logical servers
 * ("LogicalServer.Grid" in the type dictionary).
 */
public class LogicalGridServerType extends DefaultNestedTransportableType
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
    * The singleton instance of the type.
    */
   private static LogicalGridServerType s_type;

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
      // Only the first call reads the dictionary; cached calls skip the factory check.
      if (s_type == null)
      {
         // The key "LogicalServer.Grid" must match the dictionary entry for grid logical servers.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("LogicalServer.Grid");
         // The two-argument overload creates the instance and enforces its rules.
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
      // A null factory throws and the singleton stays unchanged.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // One factory for the class lifetime: another throws, and the same one refreshes the
      // existing instance.
      if (s_type == null)
         s_type = new LogicalGridServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private LogicalGridServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class records the factory in _factory, which getInstance compares by identity.
      super(factory, typeDescriptorInterface);
   }

}
