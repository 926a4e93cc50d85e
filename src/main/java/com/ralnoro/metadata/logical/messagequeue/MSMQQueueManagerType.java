package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * <code>MSMQQueueManagerType</code> class defines the Message Queue
 * Queue Manager type and implements the logic to handle exports/imports.
 * 
 * @see MessageQueueManagerType
 */
public class MSMQQueueManagerType extends MessageQueueManagerType {

   /**
    * Declared separately from JMSQueueManagerType.s_type, so each subclass keeps its own instance.
    */
   protected static MSMQQueueManagerType s_type = null;

   /**
    * Constructor.
    * @param factory the Factory
    * @param typeDescriptorInterface the Type Descriptor 
    * @throws RemoteException
    * @throws LogicalTypeException
    */
   public MSMQQueueManagerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      super(factory, typeDescriptorInterface);
   }

   /**
    * Get the (only) instance of this class for the given factory.
    * @param factory Da Factory
    * @param typeDescriptorInterface Type Descriptor
    * @return The instance of this class.
    * @throws RemoteException If cannot talk to Metadata Server.
    * @throws LogicalTypeException Thrown by Type super-class constructor.
    */
   public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      // Uses the MQ message keys, not the MQM keys used by JMSQueueManagerType.
      if (factory == null) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.nullFactory.ex.txt"));
      }
      if (s_type == null) {
         s_type = new MSMQQueueManagerType(factory, typeDescriptorInterface);
      } else if (factory != s_type._factory) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQ.multiFactory.ex.txt"));
      } else {
         s_type.refresh(typeDescriptorInterface);
      }
      return s_type;
   }

}
