package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * The type gives you information about, and placeholders for, the native MessageQueue objects you work with.
 */
public class MessageQueueType extends AbstractQueueObjectType
{
   /**
    * This holds the single shared instance that getInstance creates lazily; the field is not
    * synchronized.
    */
   static private MessageQueueType s_type = null;

   /**
    * Constructs the type for the message queue
    * 
    * @param factory the logical object factory
    * @param typeDescriptorInterface The MetaGUI type descriptor for the type of objects this class supports
    * @throws RemoteException If something went wrong communicating with the remote side (typically the server)
    * @throws LogicalTypeException on error
    */
   public MessageQueueType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
         LogicalTypeException
   {
      // The same CURRENT_VERSION is passed as both version arguments when the type is registered
      // with workspace versioning.
      super(factory, typeDescriptorInterface);
      // register version with workspace verioning
      WsAbstractVersionedObjectManager.getInstance().registerVersion("MessageQueue", CURRENT_VERSION, CURRENT_VERSION);
   }

   /**
    * Returns the export listener for the MessageQueue type
    * 
    * @return the export listener
    */
   public Object getExportListener()
   {
      return new MessageQueueExportListener(this);
   }

   /**
    * Returns the import listener for the MessageQueue type
    * 
    * @return the import listener
    */
   public Object getImportListener()
   {
      return new MessageQueueImportListener(this);
   }

   /**
    * {@inheritDoc}
    */
   public ObjectFactoryInterface getObjectFactory()
   {
      // Each call returns a new factory bound to this type and to the factory this type was
      // created with.
      return new MessageQueueObjectFactory(this, _factory);
   }

   public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException,
         LogicalTypeException
   {
      if (null == factory)
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.nullFactory.ex.txt"));

      if (null == s_type)
         s_type = new MessageQueueType(factory, typeDescriptorInterface);
      else
      {
         // A later call must pass the same Factory instance as the first one; identity is
         // compared, not equality.
         if (factory != s_type._factory)
            throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.multiFactory.ex.txt"));

         // Later calls keep the existing instance but refresh it from the new type descriptor.
         s_type.refresh(typeDescriptorInterface);
      }

      return s_type;
   }

}
