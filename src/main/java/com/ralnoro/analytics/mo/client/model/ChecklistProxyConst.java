/*
 * Holds checklist constants in three groups: integer follow-up levels and string keys for item
 * status and follow-up flag colour. The class has no state or methods, so callers only compare
 * their own values against these.
 */
package com.ralnoro.analytics.mo.client.model;

import java.io.Serializable;

/**
* Constants for checklist follow-up levels, item statuses and follow-up flags.
*/
@SuppressWarnings("unused")
public class ChecklistProxyConst implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Zero marks a follow-up level that is not set, and levels 1 to 4 rise from it in steps of
	 * one.
	 */
	public static final int FOLLOWUP_NOT_SET = 0;
	public static final int FOLLOWUP_1 = 1;
	public static final int FOLLOWUP_2 = 2;
	public static final int FOLLOWUP_3 = 3;
	public static final int FOLLOWUP_4 = 4;
	
	/**
	 * Item statuses and flag colours are string keys, not ints, so they are compared with equals
	 * rather than ==.
	 */
	public static final String ITEM_STATUS_NEUTRAL = "itemStatusNeutral";
	public static final String ITEM_STATUS_COMPLETE = "itemStatusComplete";
	
	public static final String FOLLOWUP_FLAG_NEUTRAL = "followupFlagNeutral";
	public static final String FOLLOWUP_FLAG_BLUE = "followupFlagBlue";
	public static final String FOLLOWUP_FLAG_GREEN = "followupFlagGreen";
	public static final String FOLLOWUP_FLAG_YELLOW = "followupFlagYellow";
	public static final String FOLLOWUP_FLAG_RED = "followupFlagRed";
}
