/*
 * Wraps a remote ServerComponent as a logical member object bound to a type and factory;
 * MessageQueueManagerObjectFactory builds these from fetched ServerComponents, and LogicalObject
 * supplies all behavior.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;

/**
 * Represents a generic Message Queue Manager object.
 */
public class MessageQueueManager extends LogicalObject implements MemberInterface {

   public MessageQueueManager(ServerComponent mdoSrvComp,
                              TypeInterface type, 
                              Factory factory) throws RemoteException {
      super(mdoSrvComp, type, factory);
   }
   
}
