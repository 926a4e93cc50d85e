/*
 * Wraps a queue Transformation from the remote metadata layer as a logical member object bound to
 * a type and factory; all behavior comes from the LogicalObject superclass, and this class adds
 * none.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;

/**
 * Represents a generic Message Queue object.
 */
public class MessageQueue extends LogicalObject implements MemberInterface {

   public MessageQueue(Transformation mdoQueue, 
                        TypeInterface type, 
                        Factory factory) throws RemoteException {
      super(mdoQueue, type, factory);
   }
}
