/*
 * Base event bean that holds an event type code from MOEventTypeProxyConst, the business context
 * name and external id, and an optional error message, each behind a plain getter and setter.
 * Jackson ignores unknown properties when it reads one. Subclasses pass their type code up through
 * the int constructor.
 */
package com.ralnoro.analytics.mo.client.model.events;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The MOEventVO root encapsulates information about an event, qualified by a type code
 * from {@link MOEventTypeProxyConst} and the business context it relates to.
 * @see UserSpecificEventVO
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MOEventVO extends BaseVO implements IMOEventVO {
	private static final long serialVersionUID = 1L;
	
	private int eventTypeCode;
	/**
	 * The two context strings start empty rather than null, so their getters return an empty
	 * string until set. errorMessage instead starts as null, meaning no message was set.
	 */
	private String businessContext = "";
	private String businessContextExternalId = "";
	private String errorMessage = null;
	
	/**
	 * Leaves eventTypeCode at 0, which equals LOGIN_EVENT_CODE, so callers that use this
	 * constructor must set the code afterwards.
	 */
	public MOEventVO() {
	}

	public MOEventVO(int eventTypeCode) {
		this.eventTypeCode = eventTypeCode;
	}

	@Override
	public int getEventTypeCode() {
		return eventTypeCode;
	}

	public void setEventTypeCode(int eventTypeCode) {
		this.eventTypeCode = eventTypeCode;
	}

	@Override
	public String getBusinessContext() {
		return businessContext;
	}

	public void setBusinessContext(String businessContext) {
		this.businessContext = businessContext;
	}
	
	public String getBusinessContextExternalId() {
		return businessContextExternalId;
	}

	public void setBusinessContextExternalId(String businessContextExternalId) {
		this.businessContextExternalId = businessContextExternalId;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
