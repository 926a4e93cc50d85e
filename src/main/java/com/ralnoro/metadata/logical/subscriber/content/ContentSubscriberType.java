/*
 * Logical type for content subscribers, kept as one shared instance through getInstance and bound
 * to the first Factory it was given. Later getInstance calls must pass that same Factory and only
 * refresh the existing instance from the new descriptor. The export listener, import listener and
 * object factory are each built on first request and cached, and each receives this type.
 */
package com.ralnoro.metadata.logical.subscriber.content;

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

/**
 * Logical Type for Content Subscribers.
 */
public class ContentSubscriberType extends Type implements TransportableTypeInterface
{
	/**
	 * Set by the first successful getInstance call and returned by every later one.
	 */
	private static ContentSubscriberType _contentSubscriberType;

	private ContentSubscriberObjectFactory _objectFactory;
	private ImportListener _importListener;
	private ExportListener _exportListener;

	/**
	 * Answer an instance of ContentSubscriberType, creating one if necessary.
	 */
	public static TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		// A null factory is rejected before the shared instance is created or refreshed.
		if (factory == null)
		{
			throw new IllegalArgumentException(RB.getStringResource("CST.nullFactory.ex.txt"));
		}
		if (_contentSubscriberType == null)
		{
			_contentSubscriberType = new ContentSubscriberType(factory, typeDescriptorInterface);
		}
		else
		{
			// Identity comparison: any other Factory object is rejected, even one that would
			// compare equal.
			if (factory != _contentSubscriberType._factory)
			{
				throw new IllegalArgumentException(RB.getStringResource("CST.multFactory.ex.txt"));
			}
			_contentSubscriberType.refresh(typeDescriptorInterface);
		}
		return _contentSubscriberType;
	}

	/**
	 * ContentSubscriberType constructor
	 */
	public ContentSubscriberType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException
	{
		// The constructor is public, so instances built directly are separate from the one
		// getInstance caches.
		super(factory, typeDescriptorInterface);
	}

	/**
	 * @see TransportableTypeInterface#getExportListener()
	 */
	@Override
	public Object getExportListener()
	{
		// Subscribers in general share the SubscriberExportListener; it is created once per type
		// instance and reused.
		if (_exportListener == null)
		{
			_exportListener = new SubscriberExportListener(this);
		}
		return _exportListener;
	}

	/**
	 * Answer the import listener used for pre and post processing of source objects.
	 */
	public Object getImportListener()
	{
		if (_importListener == null)
		{
			_importListener = new ContentSubscriberImportListener(this);
		}
		return _importListener;
	}

	/**
	 * Answer the factory used to create instances of this type
	 */
	public ObjectFactoryInterface getObjectFactory()
	{
		if (_objectFactory == null)
		{
			// Passes the inherited _factory, the same one getInstance checks by identity.
			_objectFactory = new ContentSubscriberObjectFactory(this, _factory);
		}
		return _objectFactory;
	}
}
