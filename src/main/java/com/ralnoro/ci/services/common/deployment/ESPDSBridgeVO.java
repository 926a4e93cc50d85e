package com.ralnoro.ci.services.common.deployment;

import com.ralnoro.ci.services.common.esp.ESPWindowVO;

import java.io.Serializable;

/**
 * VO Object for managing information about an ESP Bridge event.
 */
public class ESPDSBridgeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are package-private, so classes in this package may change them without the setters.
	 */
	String campaignId;
	
	ESPWindowVO subscriber;
	ESPWindowVO publisher;
	
	String eventName;
	
	/**
	 * Needed for frameworks that build the object empty and fill it through the setters.
	 */
	public ESPDSBridgeVO() {
	}
	
	/**
	 * All four values are stored as given; null is accepted for any of them.
	 */
	public ESPDSBridgeVO(String campaignId, ESPWindowVO subscriber, ESPWindowVO publisher, String eventName) {
		super();
		this.campaignId = campaignId;
		this.subscriber = subscriber;
		this.publisher = publisher;
		this.eventName = eventName;
	}


	/**
	 * @return the campaignId
	 */
	public String getCampaignId() {
		return campaignId;
	}


	/**
	 * @param campaignId the campaignId to set
	 */
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}


	/**
	 * @return the subscriber
	 */
	public ESPWindowVO getSubscriber() {
		return subscriber;
	}

	/**
	 * @param subscriber the subscriber to set
	 */
	public void setSubscriber(ESPWindowVO subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * @return the publisher
	 */
	public ESPWindowVO getPublisher() {
		return publisher;
	}

	/**
	 * @param publisher the publisher to set
	 */
	public void setPublisher(ESPWindowVO publisher) {
		this.publisher = publisher;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
}
