package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * The type gives you information about, and placeholders for, the native MessageQueueManager objects you work with.
 */
public class WebsphereQueueManagerType extends MessageQueueManagerType
{
   /**
    * This field is protected and separate from any s_type in the superclass, so this subclass
    * keeps its own instance.
    */
   static protected WebsphereQueueManagerType s_type = null;

   /**
    * Constructs the type for the message queue manager
    * 
    * @param factory the logical object factory
    * @param typeDescriptorInterface The MetaGUI type descriptor for the type of objects this class supports
    * @throws RemoteException
    * @throws LogicalTypeException
    */
   public WebsphereQueueManagerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
         LogicalTypeException
   {
      super(factory, typeDescriptorInterface);
   }

   /**
    * Returns the shared instance of the WebsphereQueueManagerType
    * 
    * @param factory
    * @param typeDescriptorInterface
    * @return the message queue manager type
    * @throws RemoteException
    * @throws LogicalTypeException
    */
   static public TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
         LogicalTypeException
   {
      if (null == factory)
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.nullFactory.ex.txt"));

      if (null == s_type)
         s_type = new WebsphereQueueManagerType(factory, typeDescriptorInterface);
      else
      {
         // Only the factory from the first call is accepted; a different instance throws instead
         // of replacing the shared type.
         if (factory != s_type._factory)
            throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.multiFactory.ex.txt"));

         s_type.refresh(typeDescriptorInterface);
      }

      return s_type;
   }

}
