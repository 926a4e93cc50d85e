/*
 * Creates JMSDestination logical objects from repository transformations whose transform role is
 * JMSDestination, filling in the two hooks of the abstract queue object factory.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;

import java.rmi.RemoteException;

/**
 * Class JMSDestinationObjectFactory, which creates the JMS destination objects.
 *
 */
public class JMSDestinationObjectFactory extends AbstractQueueObjectFactory {

	/**
	 * JMSDestinationObjectFactory constructor.
	 *
	 * @param type
	 * @param factory
	 */
	public JMSDestinationObjectFactory(TypeInterface type, com.ralnoro.metadata.logical.Factory factory) {
		super(type, factory);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.messagequeue.AbstractQueueObjectFactory#getAssociatedTransformRole()
	 */
	public String getAssociatedTransformRole() {
		// Inserted into the getAllObjects search, so only transformations with this exact role are
		// listed.
		return "JMSDestination";
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#createItemFromMetadataObject(com.ralnoro.metadata.remote.Root)
	 */
	public LogicalObjectInterface createItemFromMetadataObject(final Root md) throws LogicalTypeException, RemoteException {
		// The argument must be a Transformation, or the cast fails; this factory's type and
		// logical factory are passed to the new object.
		return new JMSDestination((Transformation) md, m_type, m_factory);
	}

}
