package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;

/**
 * JMSDestination is the logical object that represents a JMS destination
 * transformation.
 *
 */

public class JMSDestination extends LogicalObject implements MemberInterface {
	
	/**
	 * Constructs the JMSDestination object.
	 * @param mdoQueue
	 * @param type
	 * @param factory
	 * @throws RemoteException
	 */
	public JMSDestination( Transformation mdoQueue, TypeInterface type, Factory factory) throws RemoteException {
		// This wraps a Transformation whose TransformRole is JMSDestination.
		super(mdoQueue, type, factory);
	}
	
}
