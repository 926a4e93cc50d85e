/*
 * Describes the event subscriber type and lazily builds its object factory and its import and
 * export listeners. Each of these is created on first request and then reused. getInstance keeps
 * one shared type instance bound to the first factory it was given.
 */
package com.ralnoro.metadata.logical.subscriber.event;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.subscriber.SubscriberExportListener;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

public class EventSubscriberType
   extends Type
   implements TransportableTypeInterface {

   private static EventSubscriberType _eventSubscriberType;

   private EventSubscriberObjectFactory _objectFactory;
   private ImportListener               _importListener;
   private ExportListener             _exportListener;

   /**
    * The first call with a non-null factory creates the shared instance. Later calls return it
    * when they pass the same factory object, compared by identity, and throw
    * IllegalArgumentException for any other. A null factory is rejected before either case, and
    * the descriptor passed on later calls is ignored.
    */
   public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
   throws RemoteException, LogicalTypeException {

      if (factory == null) {
         throw new IllegalArgumentException(RB.getStringResource("EST.nullFactory.ex.txt"));
      }

      if (_eventSubscriberType == null) {
         _eventSubscriberType = new EventSubscriberType(factory, typeDescriptorInterface);
      }
      else if (factory != _eventSubscriberType._factory) {
         throw new IllegalArgumentException(RB.getStringResource("EST.multFactory.ex.txt"));
      }

      return _eventSubscriberType;
   }

   public EventSubscriberType(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
   throws RemoteException, LogicalTypeException {
      super(factory, typeDescriptorInterface);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getExportListener()
    */
   public Object getExportListener() {
      if (_exportListener == null) {
         // Export uses the general subscriber listener, while import uses the event-specific
         // listener below.
         _exportListener = new SubscriberExportListener(this);
      }

      return _exportListener;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.TransportableTypeInterface#getImportListener()
    */
   public Object getImportListener() {
      if (_importListener == null) {
         // The new listener is given this type, which it passes to its superclass.
         _importListener = new EventSubscriberImportListener(this);
      }

      return _importListener;
   }

   @Override
   public ObjectFactoryInterface getObjectFactory() {
      if (_objectFactory == null) {
         // The factory passed on is the one inherited from Type, the same object that getInstance
         // compares callers' factories against.
         _objectFactory = new EventSubscriberObjectFactory(this, this._factory);
      }

      return _objectFactory;
   }
}
