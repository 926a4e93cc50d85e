package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;

import java.io.Serializable;

/**
 * The <code>IContactPolicy</code> defines the interface for a named contact policy
 * that applies between a start period and an end period.
 */
public interface IContactPolicy extends Serializable {

	/**
	 * The name is read only through this interface; there is no setter for it.
	 */
	public String getName();

	/**
	 * Get the start period.
	 * @return the start period
	 */
	public TimePeriod getStartPeriod();

	/**
	 * Set the start period.
	 * @param startPeriod the start period
	 */
	public void setStartPeriod(TimePeriod startPeriod);

	/**
	 * Get the end period.
	 * @return the end period
	 */
	public TimePeriod getEndPeriod();

	/**
	 * Set the end period
	 * @param endPeriod
	 */
	public void setEndPeriod(TimePeriod endPeriod);
}
