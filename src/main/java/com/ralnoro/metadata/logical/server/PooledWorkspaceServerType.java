/*
 * Keeps one shared type object for the "Server.PooledWorkspace" type descriptor, bound to the
 * first Factory used to create it. The one-argument getInstance looks up the descriptor and
 * delegates to the two-argument form, which creates the object or refreshes it.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.logical.DefaultNestedTransportableType;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class PooledWorkspaceServerType extends DefaultNestedTransportableType
{
   /**
    * Read and written only inside the synchronized static methods, so the class lock guards it.
    */
   private static PooledWorkspaceServerType s_type = null;

   public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

   /**
    * On first use this fetches the descriptor and re-enters the class lock through the overload,
    * which Java allows. Afterwards it returns the existing object without refreshing it or
    * comparing factories.
    */
   public synchronized static TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException
   {
      if (s_type == null)
      {
         TypeDescriptorInterface typedesc =
            factory.getTypeDescriptorFromTypeDictionary("Server.PooledWorkspace");

         return getInstance(factory, typedesc);
      }
      else
      {
         return s_type;
      }
   }

   /**
    * Each later call must pass the very same factory instance (an identity check); the existing
    * object is then refreshed with the given descriptor rather than rebuilt.
    */
   public synchronized static TypeInterface getInstance(
      Factory factory,
      TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      if (factory == null)
      {
         throw new IllegalArgumentException("Logic error: factory should not be null.");
      }

      if (s_type == null)
      {
         s_type = new PooledWorkspaceServerType(factory, typeDescriptorInterface);
      }
      else
      {
         if (factory != s_type._factory)
         {
            throw new IllegalArgumentException("Only one factory instance is supported.");
         }

         s_type.refresh(typeDescriptorInterface);
      }

      return s_type;
   }

   /**
    * Private, so instances come only through getInstance.
    */
   private PooledWorkspaceServerType(
      Factory factory,
      TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
   {
      super(factory, typeDescriptorInterface);
   }
}
