package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;

/**
 * This is the factory that creates MessageQueue objects.
 */
public class MessageQueueObjectFactory extends AbstractQueueObjectFactory
{

   /**
    * Creates a MessageQueueObjectFactory.
    * @param type The type.
    * @param factory The logical object factory.
    */
   public MessageQueueObjectFactory(TypeInterface type, Factory factory)
   {
      // The superclass keeps the type and the factory as m_type and m_factory, which
      // createItemFromMetadataObject reuses.
      super(type, factory);
   }

   /**
    * Creates an empty MessageQueue object of the specified type that uses the remotable metadata object provided,
    * and that links to the specified logical factory. The factory is used to find/create other objects related to this one.
    * The logical object presents this Transformation information in the vocabulary of MessageQueue.
    * 
    * @param mdo the Transformation object whose logical interface we're locating.
    * @return a new MessageQueue instance
    */
   @Override
   public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException, LogicalTypeException
   {
      // The cast assumes every metadata object given to this factory is a Transformation; any
      // other type throws ClassCastException.
      return new MessageQueue((Transformation)mdo, m_type, m_factory);
   }


   /**
    * Returns the role of the transformations that represent message queues.
    * 
    * @return the transformation role for message queues
    */
   @Override
   public String getAssociatedTransformRole()
   {
      // Only transformations with this role are treated as message queues by this factory.
      return ("SASMessageQueue");
   }

}
