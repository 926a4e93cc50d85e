package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * HorizonDO is a BaseDO object for a Communication Planning horizon.
 */

public class HorizonDO extends BaseDO {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 means no day count has been set.
	 */
	private int _days = -1;

	/**
	 * Creates a new HorizonDO
	 */
	public HorizonDO() {
		super();
	}
	
	/**
	 * Creates a new HorizonDO
	 * @param days
	 */
	public HorizonDO(int days) {
		this();
		this._days = days;
	}

	public int getDays() {
		return _days;
	}

	/**
	 * 
	 * @param days
	 */
	public void setDays(int days) {
		this._days = days;
	}
}
