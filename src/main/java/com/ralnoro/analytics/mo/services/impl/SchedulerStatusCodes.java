/*
 * Defines the integer status codes of scheduler job requests and turns a code back into the name
 * of its constant. A new code needs both a constant here and a matching case in
 * getStatusCodeMessage; without the case it falls to the default branch and is reported only as a
 * number.
 */
package com.ralnoro.analytics.mo.services.impl;

/**
 * SchedulerStatusCodes defines the job request status codes.
 * 
 */
public class SchedulerStatusCodes {
	// Job request status codes.
	public static final int Job_Success = 0;
	/**
	 * Codes must stay distinct, since two equal values would give duplicate case labels and fail
	 * to compile. The numbering has gaps: 7, 10, 17 and 28 have no constant, so
	 * getStatusCodeMessage(7) returns "7".
	 */
	public static final int Job_Already_Created = 1;
	public static final int Job_Missing_BatchServerComponent = 2;
	public static final int Job_Invalid_State = 3;
	public static final int Job_Missing_Credentials = 4;
	public static final int Job_Scheduler_Login_Failed = 5;
	public static final int Job_Scheduler_Connection_Failed = 6;
	public static final int Job_Cannot_DeployJob = 8;
	public static final int Job_Missing_SchedulerServerComponent = 9;
	public static final int Job_Cannot_Make_Job = 11;
	public static final int Job_No_ExistingJob = 12;
	public static final int Job_Schedule_Failed = 13;
	public static final int Job_Cannot_DeployFlow = 14;
	public static final int Job_Cannot_Add_TimeEvent = 15;
	public static final int Job_Missing_Transformation = 16;
	public static final int Job_Flow_Does_Not_Exist = 18;
	public static final int Job_Scheduled = 19;
	public static final int Job_Not_Scheduled = 20;
	public static final int Job_Missing_Name = 21;
	public static final int Job_Already_Exists = 22;
	public static final int Job_Flow_Already_Exists = 23;
	public static final int Job_Missing_SchedulerInfo = 24;
	public static final int Job_Cannot_Remove_Job_From_Flow = 25;
	public static final int Job_Cannot_Delete_Job = 26;
	public static final int Job_Cannot_Delete_Flow = 27;
	public static final int Job_Not_Authenticated = 29;
	public static final int Job_Schedule_Remove_Failed = 30;
	public static final int Job_Missing_TimeEvent = 31;
	public static final int Job_Incompatible_SchedulerServerComponent = 32;

	/**
	 * Returns the message for the specified status code.
	 * 
	 * @param statusCode Scheduling status code
	 * @return Status message associated with the status code
	 */
	public static String getStatusCodeMessage(int statusCode) {
		// The empty starting value is never returned, because every path through the switch, the
		// default included, assigns messages before the return.
		String messages = "";
		// The case labels can name these fields only because each is a static final int set to a
		// literal, which makes it a compile-time constant.
		switch (statusCode) {
		// Each case returns the constant's own identifier text, so 19 yields "Job_Scheduled". The
		// result is a code name, not a sentence meant for end users.
		case Job_Success:
			messages = "Job_Success";
			break;
		case Job_Already_Created:
			messages = "Job_Already_Created";
			break;
		case Job_Missing_BatchServerComponent:
			messages = "Job_Missing_BatchServerComponent";
			break;
		case Job_Invalid_State:
			messages = "Job_Invalid_State";
			break;
		case Job_Missing_Credentials:
			messages = "Job_Missing_Credentials";
			break;
		case Job_Scheduler_Login_Failed:
			messages = "Job_Scheduler_Login_Failed";
			break;
		case Job_Scheduler_Connection_Failed:
			messages = "Job_Scheduler_Connection_Failed";
			break;
		case Job_Cannot_DeployJob:
			messages = "Job_Cannot_DeployJob";
			break;
		case Job_Missing_SchedulerServerComponent:
			messages = "Job_Missing_SchedulerServerComponent";
			break;
		case Job_Cannot_Make_Job:
			messages = "Job_Cannot_Make_Job";
			break;
		case Job_No_ExistingJob:
			messages = "Job_No_ExistingJob";
			break;
		case Job_Schedule_Failed:
			messages = "Job_Schedule_Failed";
			break;
		case Job_Cannot_DeployFlow:
			messages = "Job_Cannot_DeployFlow";
			break;
		case Job_Cannot_Add_TimeEvent:
			messages = "Job_Cannot_Add_TimeEvent";
			break;
		case Job_Missing_Transformation:
			messages = "Job_Missing_Transformation";
			break;
		case Job_Flow_Does_Not_Exist:
			messages = "Job_Flow_Does_Not_Exist";
			break;
		case Job_Scheduled:
			messages = "Job_Scheduled";
			break;
		case Job_Not_Scheduled:
			messages = "Job_Not_Scheduled";
			break;
		case Job_Missing_Name:
			messages = "Job_Missing_Name";
			break;
		case Job_Already_Exists:
			messages = "Job_Already_Exists";
			break;
		case Job_Flow_Already_Exists:
			messages = "Job_Flow_Already_Exists";
			break;
		case Job_Missing_SchedulerInfo:
			messages = "Job_Missing_SchedulerInfo";
			break;
		case Job_Cannot_Remove_Job_From_Flow:
			messages = "Job_Cannot_Remove_Job_From_Flow";
			break;
		case Job_Cannot_Delete_Job:
			messages = "Job_Cannot_Delete_Job";
			break;
		case Job_Cannot_Delete_Flow:
			messages = "Job_Cannot_Delete_Flow";
			break;
		case Job_Not_Authenticated:
			messages = "Job_Not_Authenticated";
			break;
		case Job_Schedule_Remove_Failed:
			messages = "Job_Schedule_Remove_Failed";
			break;
		case Job_Missing_TimeEvent:
			messages = "Job_Missing_TimeEvent";
			break;
		case Job_Incompatible_SchedulerServerComponent:
			messages = "Job_Incompatible_SchedulerServerComponent";
			break;
		// Any code without a case comes back as its decimal digits, including negatives and the
		// gap values. For example, -1 gives "-1" and 28 gives "28", so the method never returns
		// null and never throws.
		default:
			messages = String.valueOf(statusCode);
			break;
		}
		// Returning a single variable assigned in each branch keeps one exit point. The switch
		// holds 29 named cases, one for each constant above, plus the default.
		return messages;
	}
}
