/*
 * Integer event type codes that MOEventVO and its subclasses hold in eventTypeCode and that
 * IMOEventVO exposes through getEventTypeCode, as the key to which event bean is meant. Codes are
 * grouped by tens: login at 0, scenarios from 10, projects from 30, input data from 40, campaign
 * groups and locking from 50, external solutions from 70 and export to LASR from 80. Each value
 * must stay distinct, since the number alone tells events apart.
 */
package com.ralnoro.analytics.mo.client.model.events;

import java.io.Serializable;

public class MOEventTypeProxyConst implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * MOEventVO's no-argument constructor also leaves its code at 0, so an event built that way
	 * reads as a login event until its code is set.
	 */
	public static final int LOGIN_EVENT_CODE =0;
	
	//Scenario codes
	public static final int NEW_SCENARIO_EVENT_CODE = 10;
	public static final int RENAME_SCENARIO_EVENT_CODE = 11;
	public static final int DELETE_SCENARIO_EVENT_CODE = 12;
	public static final int CHANGE_SCENARIO_STATUS_EVENT_CODE = 13;
	public static final int SCHEDULED_OPTIMIZATION_EVENT_CODE = 14;
	public static final int SCHEDULED_OPTIMIZATION_EXECUTED_EVENT_CODE = 15;
	public static final int CANCELED_SCHEDULED_OPTIMIZATION_EVENT_CODE = 16;
	public static final int RESCHEDULED_OPTIMIZATION_EVENT_CODE = 17;
	public static final int PROMOTE_FAILED_EVENT_CODE = 18;
	public static final int PREFERRED_SCENARIO_ASSIGNED_EVENT_CODE = 19;
	public static final int PREFERRED_SCENARIO_UNASSIGNED_EVENT_CODE = 20;
	/**
	 * Scenario codes run without gaps from 10 to 23, leaving 24 to 29 free before the project
	 * group.
	 */
	public static final int SCENARIO_HIDDEN_CHANGE_EVENT_CODE = 21;
	public static final int SCENARIO_OPTIMIZATION_COMPLETE_EVENT_CODE = 22;
	public static final int CANCELED_OPTIMIZATION_EVENT_CODE = 23;
	
	//Project codes
	public static final int NEW_PROJECT_EVENT_CODE = 30;
	public static final int RENAME_PROJECT_EVENT_CODE = 31;
	/**
	 * Project codes use only 30 to 32.
	 */
	public static final int DELETE_PROJECT_EVENT_CODE = 32;
	
	//Input data codes
	public static final int NEW_INPUT_DATA_EVENT_CODE = 40;
	public static final int RENAME_INPUT_DATA_EVENT_CODE = 41;
	public static final int DELETE_INPUT_DATA_EVENT_CODE = 42;
	public static final int VALIDATE_INPUT_DATA_EVENT_CODE = 43;
	public static final int INPUT_DATA_UPLOAD_SUBMITTED_EVENT_CODE = 44;
	public static final int UPLOADING_INPUT_DATA_EVENT_CODE = 45;
	public static final int INPUT_DATA_UPLOAD_FINISHED_EVENT_CODE = 46;
	public static final int SCHEDULED_REFRESH_INPUT_DATA_EVENT_CODE = 47;
	/**
	 * Input data codes end at 48, so 49 is the last free slot in this block.
	 */
	public static final int CANCEL_SCHEDULED_REFRESH_INPUT_DATA_EVENT_CODE = 48;
	
	//Campaign group and locking codes
	public static final int NEW_CAMPAIGN_GROUP_EVENT_CODE = 50;
	public static final int NEW_OPTIMIZATION_GROUP_EVENT_CODE = 51;
	public static final int SUBMITTED_OPTIMIZATION_GROUP_EVENT_CODE = 52;
	public static final int REFRESHING_OPTIMIZATION_GROUP_EVENT_CODE = 53;
	public static final int REFRESHED_OPTIMIZATION_GROUP_EVENT_CODE = 54;
	public static final int DELETED_CAMPAIGN_GROUP_EVENT_CODE = 55;
	public static final int DELETE_OPTIMIZATION_GROUP_EVENT_CODE = 56;
	public static final int CANCELED_CREATE_OPTIMIZATION_GROUP_EVENT_CODE = 57;
	public static final int CANCELED_REFRESH_OPTIMIZATION_GROUP_EVENT_CODE = 58;
	public static final int LOCKS_RELEASED_BY_ADMINISTRATOR_LOCKING_EVENT_CODE = 59;
	public static final int LOCKS_TO_BE_RELEASED_FOR_SCHEDULED_UPLOAD_PREWARN_LOCKING_EVENT_CODE = 60;
	public static final int LOCKS_RELEASED_FOR_SCHEDULED_UPLOAD_LOCKING_EVENT_CODE = 61;
	public static final int LOCK_RELEASED_FOR_SCHEDULED_OPTIMIZATION_LOCKING_EVENT_CODE = 62;
	public static final int LOCK_REASON_CHANGE_LOCKING_EVENT_CODE = 63;
	/**
	 * This group runs from 50 to 64, past its own tens block into the 60s. That is why the next
	 * group starts at 70 rather than 60, and a new code here must not collide with 70.
	 */
	public static final int INPUT_DATA_LOCKED_FOR_UPLOAD_LOCKING_EVENT_CODE = 64;
	
	//External solution codes
	public final static int EXTERNAL_SOLUTION_GENERATE_REPORT_DATA_COMPLETE_EVENT_CODE = 70;
	/**
	 * These two are written final static rather than static final, which means the same thing in
	 * Java.
	 */
	public final static int EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE = 71;
	
	//Export to LASR codes
	public static final int EXPORT_TO_LASR_SUBMITTED_EVENT_CODE = 80;
	public static final int EXPORT_TO_LASR_COMPLETE_EVENT_CODE = 81;
	public static final int EXPORT_TO_LASR_CANCELED_EVENT_CODE = 82;
	/**
	 * Export to LASR codes cover 80 to 83, the highest codes in use.
	 */
	public static final int EXPORT_TO_LASR_ERROR_EVENT_CODE = 83;

	
}
