package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/*
 * AbstractQueueObjectType class to manage the queue object, which is generic enough
 * to handle JMS queue, queue, exchange, etc; no UI implementation.
 */
public abstract class AbstractQueueObjectType extends Type implements TransportableTypeInterface {

	/**
	 * This is a mutable static shared by every subclass.
	 */
	protected static UsageVersion CURRENT_VERSION = new UsageVersion(1,0);

	protected ExportListener m_exportListener;
	protected ImportListener m_importListener;
	
	/**
	 * Queue object type constructor.
	 * 
	 * @param factory
	 * @param tdi
	 * @throws RemoteException
	 * @throws LogicalTypeException
	 */
	public AbstractQueueObjectType (Factory factory, TypeDescriptorInterface tdi) throws RemoteException, LogicalTypeException {
		super(factory, tdi);
	}
}
