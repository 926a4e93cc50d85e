package com.ralnoro.metadata.logical.server.proxylist;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;

/**
 * The ProxyList class is used to hold a Logical representation of a ProxyList object.
 *
 * @see LogicalObject
 *
 */
public class ProxyList extends LogicalObject implements MemberInterface {
	
	/**
	 * Constructor for the Proxy List.
	 * 
	 * @param mdoProxyList the ServerComponent that underlies this LogicalObject
	 * @param ti the type for this object
	 * @param factory the factory that created this object
	 * 
	 * @throws RemoteException
	 */
	public ProxyList(ServerComponent mdoProxyList, TypeInterface ti, Factory factory)
        throws RemoteException {
		// The ServerComponent is passed through unchanged as the underlying metadata object; this
		// class adds no state of its own beyond what LogicalObject keeps.
		super(mdoProxyList, ti, factory);
	}
	
}
