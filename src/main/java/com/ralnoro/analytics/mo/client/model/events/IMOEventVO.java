package com.ralnoro.analytics.mo.client.model.events;

import java.io.Serializable;

/**
 * The IMOEventVO root interface encapsulates information about an event.
 */

public interface IMOEventVO extends Serializable {
	
	/**
	 * Gets the event type code as a reference to the specific POJO type sought.
	 * @return eventTypeCode
	 */
	int getEventTypeCode();
	
	/**
	 * Gets the business context associated with the event.
	 * @return businessContext
	 */
	String getBusinessContext();
}
