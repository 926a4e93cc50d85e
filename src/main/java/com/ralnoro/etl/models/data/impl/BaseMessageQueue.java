package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IMessageQueue;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.services.information.metadata.OMRMessageQueue;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Base model object for a message queue, stored as a Transformation in OMR.
 */
public class BaseMessageQueue extends AbstractDataObject implements IMessageQueue
{
	/** Type of message queue */
	private int		m_iMQType		= 0;
	/** MQ Manager Name/host name */
	private String	m_sMQManagerName	= null;
	private String	m_sQueueName	= null;

	/**
	 * These values are what setMessageQueueType stores. The type stays at OTHER (0) unless the
	 * deployed component matches a known class identifier.
	 */
	public static final int	MESSAGEQUEUE_TYPE_OTHER	= 0;
	public static final int	MESSAGEQUEUE_TYPE_WSMQ	= 1;
	public static final int	MESSAGEQUEUE_TYPE_MSMQ	= 2;

	public BaseMessageQueue(String sID, IModel model)
	{
		super(sID, model);
	}

	/** {@inheritDoc} */
	public String getOMRType()
	{
		return "Transformation"; //$NON-NLS-1$
	}

	/** {@inheritDoc} */
	public String getPublicType()
	{
		return "MessageQueue";
	}

	/** {@inheritDoc} */
	public UsageVersion getArchitectureVersionNumber()
	{
		return OMRMessageQueue.CURRENT_VERSION;
	}

	/** {@inheritDoc} */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);
		Transformation mdoQueue = (Transformation) omr.acquireOMRObject(this);

		loadMQType(mdoQueue);

		setChanged(false);
	}

	private void loadMQType(Transformation mdoQueue) throws MdException, RemoteException
	{
		List lDCs = mdoQueue.getDeployedComponents();
		DeployedComponent deployedComponent = null;
		if (lDCs != null && lDCs.size() > 0)
		{
			// Only the first deployed component is checked. With none, the type, manager name and
			// queue name stay unchanged.
			deployedComponent = (DeployedComponent) lDCs.get(0);
		}
		if (deployedComponent != null)
		{
			// The match is case-insensitive. For this type the queue name is the transformation
			// name without any change.
			if (deployedComponent.getClassIdentifier().compareToIgnoreCase("MessageQueue.Websphere") == 0) //$NON-NLS-1$
			{
				setMessageQueueType(MESSAGEQUEUE_TYPE_WSMQ);
				setMQManagerName(deployedComponent.getName());
				setMessageQueueName(mdoQueue.getName());
			}
			else if (deployedComponent.getClassIdentifier().compareToIgnoreCase("MessageQueue.MSMQ") == 0) //$NON-NLS-1$
			{
				setMessageQueueType(MESSAGEQUEUE_TYPE_MSMQ);
				setMQManagerName(deployedComponent.getName());

				// MS message Queues are constructed differently than WS
				// if the IsPublicQueue property's default value is "0" then it
				// is a private queue else it is a public queue
				boolean bPrivate = false;
				AssociationList lProperties = mdoQueue.getProperties();
				for (int iProperty = 0; iProperty < lProperties.size(); iProperty++)
				{
					Property property = (Property) lProperties.get(iProperty);
					if (property.getPropertyName().compareToIgnoreCase("IsPublicQueue") == 0) //$NON-NLS-1$
					{
						// Only the exact default value "0" marks the queue as private. A missing
						// property leaves it public.
						if (property.getDefaultValue().compareTo("0") == 0) { //$NON-NLS-1$
							bPrivate = true;
						}
					}
				}

				Machine machine = deployedComponent.getAssociatedMachine();
				String sMachineName = ""; //$NON-NLS-1$
				if (machine != null)
				{
					sMachineName = machine.getName();
				}
				String sQueueName = mdoQueue.getName();
				// A separator at index 0 or no separator at all both count as having no machine
				// part. For example, a private queue "orders" on machine "host1" becomes
				// "host1\private$\orders".
				if (sQueueName.indexOf("\\") <= 0) { //$NON-NLS-1$
					// no machine in queue
					if (bPrivate)
					{
						// A private queue gets the prefix even when no machine is associated,
						// giving "\private$\orders".
						sQueueName = sMachineName + "\\" + "private$" + "\\" + sQueueName; //$NON-NLS-1$ //$NON-NLS-2$
					}
					else if (sMachineName != null && sMachineName.length() > 0)
					{
						sQueueName = sMachineName + "\\" + sQueueName; //$NON-NLS-1$
					}
				}
				setMessageQueueName(sQueueName);
			}
		}
	}

	/** {@inheritDoc} */
	public void setMessageQueueType(int queueType)
	{
		m_iMQType = queueType;
	}

	/** {@inheritDoc} */
	public int getMessageQueueType()
	{
		return m_iMQType;
	}

	/** {@inheritDoc} */
	public void setMQManagerName(String sMQManagerName)
	{
		m_sMQManagerName = sMQManagerName;
	}

	/** {@inheritDoc} */
	public String getMQManagerName()
	{
		return m_sMQManagerName;
	}

	/** {@inheritDoc} */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// Only the name is saved. Type, manager name and queue name are derived on load and are
		// never written back. The changed flag is also not reset here.
		if (!isChanged())
			return;

		super.saveToOMR(omr);
		Transformation mdoQueue = (Transformation) omr.acquireOMRObject(this);
		mdoQueue.setName(getName());
	}

	/** {@inheritDoc} */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List) map.get(getOMRType());
		// These associations are needed by loadMQType: deployed components for the type, manager
		// and machine, and properties for the public or private check.
		lAssociations.add("DeployedComponents"); //$NON-NLS-1$
		lAssociations.add("Properties"); //$NON-NLS-1$
		lAssociations.add("PropertySets"); //$NON-NLS-1$
		lAssociations.add("CustomAssociations"); //$NON-NLS-1$
		return map;
	}

	/**
	 * The name of the queue
	 * 
	 * @return The name of the queue
	 */
	public String getMessageQueueName()
	{
		return m_sQueueName;
	}

	/**
	 * Set the name of the queue
	 * 
	 * @param sQueueName name
	 */
	public void setMessageQueueName(String sQueueName)
	{
		m_sQueueName = sQueueName;
	}


}
