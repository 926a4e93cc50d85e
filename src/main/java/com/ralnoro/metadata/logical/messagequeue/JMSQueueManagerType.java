package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * <code>JMSQueueManagerType</code> class defines the Message Queue
 * JMS Server Component and implements the logic to handle exports/imports.
 * 
 * @see MessageQueueManagerType
 */
public class JMSQueueManagerType extends MessageQueueManagerType {

   /**
    * Shared by every getInstance call; set once and then only refreshed.
    */
   protected static JMSQueueManagerType s_type = null;

   /**
    * Constructor.
    * @param factory the Factory
    * @param typeDescriptorInterface the Type Descriptor 
    * @throws RemoteException
    * @throws LogicalTypeException
    */
   public JMSQueueManagerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      super(factory, typeDescriptorInterface);
   }

   /**
    * Get the <code>ExportListener</code> object for the Type.
    * @see Type#getExportListener()
    */
   public Object getExportListener() {
      // Overrides the cached listener of the parent with a new JMS listener on each call, so
      // m_exportListener stays unused here.
      return new JMSMessageQueueManagerExportListener(this);
   }
   
   /**
    * Get the <code>ImportListener</code> object for the Type.
    * @see Type#getImportListener()
    */
   public Object getImportListener() {
      return new JMSMessageQueueManagerImportListener(this);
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
      // The same single-factory rule as the other types, using MQM message keys.
      if (factory == null) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQM.nullFactory.ex.txt"));
      }
      if (s_type == null) {
         s_type = new JMSQueueManagerType(factory, typeDescriptorInterface);
      } else if (factory != s_type._factory) {
         throw new IllegalArgumentException(com.ralnoro.metadata.logical.channel.RB.getStringResource("MQM.multiFactory.ex.txt"));
      } else {
         s_type.refresh(typeDescriptorInterface);
      }
      return s_type;
   }

}
