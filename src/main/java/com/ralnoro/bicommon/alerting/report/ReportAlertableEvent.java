package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;

import java.util.Date;

/**
 * Simple class to partially encapsulate a system generated event,
 * holding the time it was generated and the user that caused it.
 */
public class ReportAlertableEvent extends SimpleAlertableEvent{

	private Date generatedDateTime;
	private String actorUserId = null;

	/**
	 * This constructor leaves the generation time null, so getGeneratedDateTime throws unless the
	 * event-name constructor was used.
	 */
	protected ReportAlertableEvent(){}
	
	
	public ReportAlertableEvent(String eventName)
	{
		super(eventName);
		this.generatedDateTime = new Date();
	}
	
	
	public Date getGeneratedDateTime() {
		// Returns a copy, so callers cannot change the stored time.
		return new Date(generatedDateTime.getTime());
	}


	
	public String getActorUserid(){
		return this.actorUserId;
	}

	public void setActorUserid(String userid){
		this.actorUserId = userid;
	}
	
}
