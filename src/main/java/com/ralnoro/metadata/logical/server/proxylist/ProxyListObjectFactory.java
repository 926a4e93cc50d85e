package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.BaseObjectFactory;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;

/**
 * ProxyListObjectFactory is a BaseObjectFactory that creates ProxyList
 * objects.
 *
 * @see BaseObjectFactory
 *
 */
public class ProxyListObjectFactory extends BaseObjectFactory {
	
	/**
	 * Constructor for ProxyListObjectFactory.
	 * 
	 * @param type The type contained by the ProxyListObjectFactory
	 * @param factory The factory ordering the creation
	 */
	public ProxyListObjectFactory(TypeInterface type, Factory factory) {
		// Stores type and factory, which the base class exposes as _type and _factory.
		super(type, factory);
	}
	
	/**
	 * Method called to create a ProxyList from the metadata underlying a ProxyList.
	 * 
	 * @param mdo the "ServerComponent" object for the ProxyList
	 * 
	 * @return A ProxyList object representing the ProxyList.
	 */
	@Override
	public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException {
		// The cast assumes mdo is a ServerComponent; any other Root subtype throws
		// ClassCastException.
		return new ProxyList((ServerComponent)mdo, _type, _factory);
	}
}
