package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableType2Interface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
 * ChannelType contains all of the logic specific to channel objects.
 *
 */
public class ChannelType extends Type implements TransportableType2Interface {
   /** Cached single instance of this type. */
   private static ChannelType _channelType;

   /** Factory for this business object. */
   private ChannelObjectFactory _objectFactory;
     /** Promotion listener for import. */
   private ImportListener _importListener;

   /** Promotion listener for export. */
   private ExportListener _exportListener;

   /**
    * Returns the channelType instance if one previously exists, otherwise
    * creates and returns a new instance.  See
    * {@link Type#refresh(TypeDescriptorInterface)} for details on what is
    * refreshed when this convenience method encounters an existing type instance.
    *
    * <br>
    *
    * @param factory  A factory used to load the object, cannot be null.
    *
    * @param typeDescriptorInterface Contains fully populated type metadata for performance reasons.
    *           If this information is unavailable, provide <code>null</code> as a value for this argument.
    *
    * @return ChannelType's instance of {@link TypeInterface}.
    *
    * @throws IllegalArgumentException if <code>factory</code> is <code>null</code>
    *           or if a previously cached instance of this class was
    *           created using a different factory.
    * @throws RemoteException is thrown if there is an issue communicating with the
    *           metadata repository.
    * @throws LogicalTypeException is thrown if the type metadata is inconsistent
    *           in some form such that the type's properties cannot be retrieved.
    */
   public static synchronized TypeInterface getInstance(final Factory factory,
         final TypeDescriptorInterface typeDescriptorInterface)
         throws RemoteException, LogicalTypeException {
      // factory is checked before the cache so a null factory is rejected even when an instance
      // already exists.
      if (factory == null) {
         throw new IllegalArgumentException(RB.getStringResource("CT.nullFactory.ex.txt"));
      }

      if (_channelType == null) {
         _channelType = new ChannelType(factory, typeDescriptorInterface);
      }
      else {
         // A cached type is tied to the factory that first created it; any other factory is
         // rejected and the type is not refreshed.
         if (factory != _channelType._factory) {
            throw new IllegalArgumentException(RB.getStringResource("CT.multFactory.ex.txt"));
         }
         // Repeat calls reuse the same instance and only refresh it, so references held elsewhere
         // stay valid.
         _channelType.refresh(typeDescriptorInterface);
      }
      return (_channelType);
   }

   /**
    * Creates the type instance used by this business layer.
    *
    * @param factory Is the {@link Factory} instance used to create this business
    *           type's instances.
    *
    * @param typeDescriptorInterface Contains fully populated type metadata for performance reasons.
    *           If this information is unavailable, provide <code>null</code> as a value for this argument.
    *
    * @throws RemoteException is thrown if there is an issue communicating with the
    *           metadata repository.
    * @throws LogicalTypeException is thrown if the type metadata is inconsistent
    *           in some form such that the type's properties cannot be retrieved.
    */
   public ChannelType(final Factory factory, final TypeDescriptorInterface typeDescriptorInterface)
   throws RemoteException, LogicalTypeException{
      super(factory, typeDescriptorInterface);

   }

   /**
    * Returns listener object for member export, created on first use.
    *
    * @return the type's export listener instance.
    *
    * {@inheritDoc}
    */
   public Object getExportListener() {
      // Created lazily and then kept, so every caller gets the same listener; unlike getInstance,
      // this is not synchronized.
      if (_exportListener == null) {
         _exportListener = new ChannelExportListener(this);
      }
      return (_exportListener);
   }

   /**
    * Returns listener object for member import, created on first use.
    *
    * @return the listener object that will be used to perform the import.
    * {@inheritDoc}
    */
   public Object getImportListener() {
      if (_importListener == null) {
         _importListener = new ChannelImportListener(this);
      }
      return (_importListener);
   }

   /**
    * Retrieves the associated object's factory.
    *
    * @return the factory instance that produces instances of the type.
    */
   public ObjectFactoryInterface getObjectFactory() {
      if (_objectFactory == null) {
         // Built with this type and the type's own factory, which gives one object factory per
         // type instance.
         _objectFactory = new ChannelObjectFactory(this, _factory);
      }
      return (_objectFactory);
   }


   /**
    * Indicates whether the copy action of Selection framework is supported for the associated item.
    *
    * @return <code>false</code> since copy is not supported for channels.
    */
   public boolean isCopyAllowed() {
      return (false);
   }

   /**
    * Indicates whether the export action is supported for the associated type.
    *
    * @return <code>true</code>  Channels are 'transportable' objects.
    */
   public boolean isExportAllowed() {
      return (true);
   }

}
