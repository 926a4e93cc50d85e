package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;

/**
 * Type for the Message Queue JMS Destination
 */
public class JMSDestinationType extends AbstractQueueObjectType {

   /**
    * Holds the one instance handed out by getInstance; it stays bound to the first Factory it was
    * built with.
    */
   private static JMSDestinationType s_type;
   
   /**
    * Each construction registers the current JMSDestination version, so a later call registers it
    * again.
    */
   public JMSDestinationType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      super(factory, typeDescriptorInterface);
      // Register the current JMSDestination version with the versioned object manager.
      WsAbstractVersionedObjectManager.getInstance().registerVersion("JMSDestination", AbstractQueueObjectType.CURRENT_VERSION, AbstractQueueObjectType.CURRENT_VERSION);
   }

   /**
    * @see Type#getExportListener()
    */
   public Object getExportListener() {
      // A new listener is built on every call rather than cached, unlike MessageQueueManagerType.
      return new JMSDestinationExportListener(this);
   }
   
   /**
    * @see Type#getImportListener()
    */
   public Object getImportListener() {
      return new JMSDestinationImportListener(this);
   }

   /**
    * @see Type#getObjectFactory()
    */
   public ObjectFactoryInterface getObjectFactory() {
      return new JMSDestinationObjectFactory(this, _factory);
   }
   
   /**
    * Get an instance of this class.
    * @param factory Da Factory
    * @param typeDescriptorInterface Type Descriptor
    * @return An instance of this class.
    * @throws RemoteException If cannot talk to Metadata Server.
    * @throws LogicalTypeException Thrown by Type super-class constructor.
    */
   public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      // A null factory is rejected before the instance is made, so the instance never holds a null
      // factory.
      if (factory == null) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.nullFactory.ex.txt"));
      }
      // The first call builds the instance; later calls must pass the same Factory object,
      // compared by reference, and only refresh the descriptor.
      if (s_type == null) {
         s_type = new JMSDestinationType(factory, typeDescriptorInterface);
      } else if (factory != s_type._factory) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.multiFactory.ex.txt"));
      } else {
         s_type.refresh(typeDescriptorInterface);
      }
      return s_type;
   }
}
