package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * Holds schedule date information.
 */
public class ScheduleDateDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	private int _occurrenceNumber;
	private Date _scheduledDate;
	private Date _startDate;
	
	/**
	 * Constructor.
	 */
	public ScheduleDateDO() {
	}
	
	/**
	 * Constructor.
	 * @param occurrenceNumber 
	 * @param scheduledDate
	 * @param startDate
	 */
	public ScheduleDateDO(int occurrenceNumber, Date scheduledDate, Date startDate) {
		this();
		this._occurrenceNumber = occurrenceNumber;
		this._scheduledDate = scheduledDate;
		this._startDate = startDate;
	}
	
	/**
	 * Copy Constructor.
	 * @param sddo
	 */
	public ScheduleDateDO(ScheduleDateDO sddo) {
		this();
		this._occurrenceNumber = sddo._occurrenceNumber;
		this._scheduledDate = null;
		if (sddo.getScheduledDate() != null) {
			Date sd = new Date();
			sd.setTime(sddo.getScheduledDate().getTime());
			this._scheduledDate = sd;
		}			
		if (sddo.getStartDate() != null) {
			Date sd = new Date();
			sd.setTime(sddo.getStartDate().getTime());
			this._startDate = sd;
		}
	}
	
	/**
	 * @return the _occurrenceNumber
	 */
	public int getOccurrenceNumber() {
		return this._occurrenceNumber;
	}

	/**
	 * @param occurrenceNumber the _occurrenceNumber to set
	 */
	public void setOccurrenceNumber(int occurrenceNumber) {
		this._occurrenceNumber = occurrenceNumber;
	}

	/**
	 * @return the scheduledDate
	 */
	public Date getScheduledDate() {
		return _scheduledDate;
	}

	/**
	 * @param scheduledDate the scheduledDate to set
	 */
	public void setScheduledDate(Date scheduledDate) {
		this._scheduledDate = scheduledDate;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return _startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this._startDate = startDate;
	}
	
}
