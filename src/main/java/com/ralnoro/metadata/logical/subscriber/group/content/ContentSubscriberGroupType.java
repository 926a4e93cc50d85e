/*
 * Supplies the Content Subscriber Group type as one shared instance tied to a single Factory, and
 * hands out what the platform needs to handle objects of that type. getInstance builds or
 * refreshes the shared instance; the accessors then create, on first request, the shared export
 * listener, the import listener that accepts only targets under
 * System/Publishing/Subscribers/Content Subscribers, and the object factory that wraps Group
 * metadata objects as logical objects. Each is cached on the instance, so later calls return the
 * same object.
 */
package com.ralnoro.metadata.logical.subscriber.group.content;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.subscriber.group.SubscriberGroupExportListener;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

/**
  Implements the type attribute for any "Content Subscriber Group"
  transportable metadata entity.
 */
public class ContentSubscriberGroupType extends Type implements TransportableTypeInterface
{
  /**
   * Shared instance; stays null until getInstance first succeeds.
   */
  private static ContentSubscriberGroupType _contentSubscriberGroupType;

  private ContentSubscriberGroupObjectFactory _objectFactory;

  private ImportListener _importListener;

  private ExportListener _exportListener;

  public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface)
      throws RemoteException, LogicalTypeException
  {
    if (factory == null)
    {
      throw new IllegalArgumentException(RB.getStringResource("CSGT.nullFactory.ex.txt"));
    }

    // The first call creates the instance with this factory; a later call with the same factory
    // only refreshes it from the new descriptor, and one with a different factory throws, so the
    // instance never changes owner. The comparison uses reference identity, not equals.
    if (_contentSubscriberGroupType == null) 
    {
      _contentSubscriberGroupType = new ContentSubscriberGroupType(factory, typeDescriptorInterface);
    }
    else if (factory != _contentSubscriberGroupType._factory)
    {
      throw new IllegalArgumentException(RB.getStringResource("CSGT.multFactory.ex.txt"));
    } 
    else
    {
      _contentSubscriberGroupType.refresh(typeDescriptorInterface);
    }
    
    return _contentSubscriberGroupType;
  }

  public ContentSubscriberGroupType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) 
      throws RemoteException, LogicalTypeException
  {
    super(factory, typeDescriptorInterface);
  }

  /**
   * Returns the type export listener.
   *
   * @return The listener.
   */
  public Object getExportListener()
  {
    // Created on first request and kept, so every export sees one listener instance.
    if (_exportListener == null)
    {
        _exportListener = new SubscriberGroupExportListener(this);
    }

    return _exportListener;
  }

  /**
   * Returns the import listener.
   *
   * @see Type#getImportListener
   * @return The type import listener, never <code>null</code>.
   */
  public Object getImportListener()
  {
    if (_importListener == null)
    {
      _importListener = new ContentSubscriberGroupImportListener(this);
    }

    return _importListener;
  }

  /**
   * Gets the object factory to be used for objects of this type.
   *
   * @see Type#getObjectFactory
   * @return Always an instance of {@link com.ralnoro.metadata.logical.subscriber.group.content.ContentSubscriberGroupObjectFactory}.
   */
  public ObjectFactoryInterface getObjectFactory() 
  {
    // Built lazily and given this type plus the inherited factory, so the query template it builds
    // uses this type's metadata type.
    if (_objectFactory == null) 
    {
      _objectFactory = new ContentSubscriberGroupObjectFactory(this, _factory); 
    }
    return _objectFactory;
  }

}
