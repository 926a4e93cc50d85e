package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * GenericBatchServerType is the singleton type for generic batch server
 * components ("Server.GenericBatch" in the type dictionary).
 */
public class GenericBatchServerType extends DefaultNestedTransportableType
{
   /**
    * Required strings for creating a type.
    */
   private static final String DISPLAY_TYPE = "";
   /**
    * The display strings are empty and not read anywhere in this class.
    */
   private static final String DISPLAY_TYPES = "";
   private static final String TYPE_SERVER_BATCH = "Server.GenericBatch";
   
   /**
    * The singleton instance of the type.
    */
   private static GenericBatchServerType s_type;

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
      // Only the first call consults the type dictionary; later calls return the cached singleton
      // without checking that the same factory is passed.
      if (s_type == null)
      {
         // The lookup key must match the type dictionary entry exactly, or no descriptor is found
         // for this type.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary(TYPE_SERVER_BATCH);
         // Delegating keeps creation and the single-factory check in one place; the lock is
         // reentrant, so the nested synchronized call cannot deadlock.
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
      // A null factory is rejected before the singleton is touched, so a bad first call leaves the
      // slot empty.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // The first caller fixes the factory for the life of the class; a different factory later
      // throws, and the same factory refreshes the existing instance from the new descriptor
      // instead of replacing it.
      if (s_type == null)
         s_type = new GenericBatchServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private GenericBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class stores the factory in the _factory field that getInstance compares against.
      super(factory, typeDescriptorInterface);
   }

}
