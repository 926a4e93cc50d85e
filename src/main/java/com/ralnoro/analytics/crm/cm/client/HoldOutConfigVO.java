package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Holds information about the hold out configuration.  Most of the information is the same as ControlGroupConfigVO.
 * It extends these and adds some specific information to help with display.
 */
public class HoldOutConfigVO extends BaseVO {

	// Whether hold out control group is enabled.
	public boolean enabled;
	
	// How the hold out control group is sized - 0 is count, 1 is percentage.
	public int sizingType;	
	
	// The number of contacts to put in the hold out control group.
	public long count;
	
	// The percentage of contacts to put in the hold out control group.
	public double percentage;
	
	// The type of behavior to use when the resulting hold out control group size is too small.
	public int tooSmallBehavior;
	
}
