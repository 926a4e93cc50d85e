package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * GridServerType is the singleton type for grid server components
 * ("Server.Grid" in the type dictionary).
 */
public class GridServerType extends DefaultNestedTransportableType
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
   private static GridServerType s_type;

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
      // Only the first call reads the type dictionary; later calls return the cached instance
      // whatever factory is passed.
      if (s_type == null)
      {
         // The key "Server.Grid" must match the dictionary entry for grid server components.
         TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Server.Grid");
         // Creation goes through the two-argument overload, which holds the null and
         // single-factory checks.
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
      // A null factory throws before any state changes.
      if (factory == null)
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      // The first factory becomes permanent; a different one throws, and the same one only
      // refreshes the descriptor on the existing instance.
      if (s_type == null)
         s_type = new GridServerType(factory, typeDescriptorInterface);
      else if (factory != s_type._factory)
         throw new IllegalArgumentException("Only one factory instance is supported.");
      else
         s_type.refresh(typeDescriptorInterface);

      return s_type;
   }

   /**
    * Private to prevent external instantiation of the type.
    */
   private GridServerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      // The base class keeps the factory as _factory, which later getInstance calls compare by
      // identity.
      super(factory, typeDescriptorInterface);
   }

}
