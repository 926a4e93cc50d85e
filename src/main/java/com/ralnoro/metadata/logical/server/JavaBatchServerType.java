package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * JavaBatchServerType is the singleton type for Java batch server components
 * ("Server.JavaBatch" in the type dictionary).
 */
public class JavaBatchServerType extends DefaultNestedTransportableType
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
   private static JavaBatchServerType s_type;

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
      // Only the first call reads the type dictionary; after that the cached instance is returned
      // regardless of the factory argument.
      if (s_type == null)
      {
         // The key "Server.JavaBatch" must match the dictionary entry for Java batch servers.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.JavaBatch");
         // Creation is routed through the two-argument overload so its null and factory checks
         // apply.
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
      // The first factory is fixed for good; another factory throws, and a repeat of the same one
      // refreshes the descriptor in place.
      if (s_type == null)
         s_type = new JavaBatchServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private JavaBatchServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class records the factory in _factory for the identity check in getInstance.
      super(factory, typeDescriptorInterface);
   }

}
