package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * <code>MessageQueueManagerType</code> class defines the Message Queue Broker
 * type and implements the logic to handle exports/imports.
 * 
 * @see TransportableTypeInterface
 * @see Type
 */
public abstract class MessageQueueManagerType extends Type implements TransportableTypeInterface {

   /**
    * Built lazily by the getters below and reused afterward; subclasses may bypass them.
    */
   protected ExportListener m_exportListener;
   protected ImportListener m_importListener;
   
   protected MessageQueueManagerType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
      super(factory, typeDescriptorInterface);
   }

   /**
    * Get the <code>ExportListener</code> object for the Type.
    * @see TransportableTypeInterface#getExportListener()
    */
   public Object getExportListener() {
      // Created on first use and then reused for this type instance.
      if (m_exportListener == null) {
         m_exportListener = new MessageQueueManagerExportListener(this);
      }
      return m_exportListener;
   }
   
   /**
    * Get the <code>ImportListener</code> object for the Type.
    * @see TransportableTypeInterface#getImportListener()
    */
   public Object getImportListener() {
      if (m_importListener == null) {
         m_importListener = new MessageQueueManagerImportListener(this);
      }
      return m_importListener;
   }
   
   /**
    * Get the <code>ObjectFactory</code> for this Type.
    * @see com.ralnoro.metadata.logical.TypeInterface#getObjectFactory()
    */
   public ObjectFactoryInterface getObjectFactory() {
      // A new factory on every call, bound to this type and its Factory.
      return new MessageQueueManagerObjectFactory(this, _factory);
   }
}
