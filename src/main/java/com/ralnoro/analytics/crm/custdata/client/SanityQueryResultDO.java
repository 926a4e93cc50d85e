package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * Status is fixed at construction: true for a run without error, false when an error is passed.
 */
public class SanityQueryResultDO extends BaseDO 
{
	private static final long serialVersionUID = 1L;

	private boolean _status;
	private String _who;
	private Date _when;
	private double _elapsedTime;
	private Exception _error;

	/**
	 * Successful run: status true, error left null.
	 */
	public SanityQueryResultDO(String who, Date when, double elapsedTime) 
	{
		setWho(who);
		setWhen(when);
		setElapsedTime(elapsedTime);
		setStatus(true);
	}

	/**
	 * Failed run: the error is kept and status set false.
	 */
	public SanityQueryResultDO(String who, Date when, double elapsedTime, Exception error) 
	{
		setWho(who);
		setWhen(when);
		setElapsedTime(elapsedTime);
		setError(error);
		setStatus(false);
	}
	
	/**
	 * @return Returns the elapsedTime.
	 */
	public double getElapsedTime() {
		return _elapsedTime;
	}
	/**
	 * @param elapsedTime The elapsedTime to set.
	 */
	private void setElapsedTime(double elapsedTime) {
		_elapsedTime = elapsedTime;
	}
	/**
	 * @return Returns the error.
	 */
	public Exception getError() {
		return _error;
	}
	/**
	 * @param error The error to set.
	 */
	private void setError(Exception error) {
		_error = error;
	}
	/**
	 * @return Returns the status.
	 */
	public boolean isStatus() {
		return _status;
	}
	/**
	 * @param status The status to set.
	 */
	private void setStatus(boolean status) {
		_status = status;
	}
	/**
	 * @return Returns the when.
	 */
	public Date getWhen() {
		return _when;
	}
	/**
	 * @param when The when to set.
	 */
	private void setWhen(Date when) {
		_when = when;
	}
	/**
	 * @return Returns the who.
	 */
	public String getWho() {
		return _who;
	}
	/**
	 * @param who The who to set.
	 */
	private void setWho(String who) {
		_who = who;
	}
}
