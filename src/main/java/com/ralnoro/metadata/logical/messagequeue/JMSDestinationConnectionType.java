package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * JMSDestinationConnectionType is the connection contsraint class for JMS Destinations.
 *
 */
public class JMSDestinationConnectionType extends AbstractQueueObjectConnectionType {

	/**
	 * This is the non-localized connection type name; getLocalizedTypeName gives the display text.
	 */
	private static final String TYPE_NAME = "JMS Destination"; //$NON-NLS-1$

	/**
	 * JMSDestinationConnectionType constructor.
	 * 
	 * @param promotionOperation PromotionInterface
	 */
	public JMSDestinationConnectionType (PromotionInterface promotionOperation) {
		super(promotionOperation);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.AbstractConnectionTypeInterface#getConnectionTypeName()
	 */
	public String getConnectionTypeName () {
		return TYPE_NAME;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getLocalizedTypeName()
	 */
	public String getLocalizedTypeName() {
		return RB.getStringResource("JMSDestinationConnectionType.Type.txt");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.metadata.promotion.ConnectionTypeInterface#getPanelName()
	 */
	public String getPanelName () {
	   // The panel is named by its class name, so it must match JMSDestinationConnectionPanel if
	   // that class is renamed.
	   return "com.ralnoro.metadata.logical.messagequeue.JMSDestinationConnectionPanel"; //$NON-NLS-1$
	}

	protected boolean isMatchingClassIdentifier(String classIdentifier) {
		
		// The queue manager connection must have this class identifier to be paired with a JMS
		// destination.
		if (classIdentifier.equals("MessageQueue.JMS")) { //$NON-NLS-1$
			return true;
		}
		
		return false;
	}
	
	protected String getQueueObjectTransformRole () {
		return "JMSDestination"; //$NON-NLS-1$
	}

	/**
	 * @return the queue object type
	 */
	protected String getQueueObjectType() {
		// This must be the same as the connection public type used in getConnections.
		return "JMSDestination";
	}
	
}
