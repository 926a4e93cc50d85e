/*
 * Serializable offset: a whole-number amount paired with a unit string.
 */
package com.ralnoro.ci.services.common.scheduling;

import java.io.Serializable;

public class ScheduleOffsetVO implements Serializable{
	private static final long serialVersionUID = 1L;

	public int offset;
	
	public String units;
}
