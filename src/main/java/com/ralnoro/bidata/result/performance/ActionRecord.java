package com.ralnoro.bidata.result.performance;

import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRActionOptions;

/*
 * Simple class that holds the 
 *   com.ralnoro.lasr.LASRActionOptions LASR action object or an action string
 *   the time taken by the action
 */
public class ActionRecord {
	
	/** The Constant NO_ACTION_TIME. */
	public final static long NO_ACTION_TIME = -1;
	
	/** The _action. */
	private LASRActionOptions _action;
	
	private String actionString;
	
	/** The _time. */
	private long _time;

	/**
	 * Instantiates a new action record.
	 *
	 * @param action the action
	 * @param time the time
	 */
	public ActionRecord(LASRActionOptions action, long time) {
		// Regular LASR Action and action time
		_action = action;
		// actionString stays null here, so getCellAt shows the LASR action.
		_time = time;
	}
	
	/**
	 * Instantiates a new action record.
	 *
	 * @param action the action
	 * @param time the time
	 */
	public ActionRecord(String action, long time) {
		// Non-LASR SAS code
		actionString = action;
		// _action stays null here, so getCellAt falls back to this string.
		_time = time;
	}
	
	public ActionRecord() {
		_action = null;
		// NO_ACTION_TIME marks a record whose time is not known yet. registerQueryTime only fills
		// in a last record that still holds this value.
		_time = ActionRecord.NO_ACTION_TIME;
	}
	
	/**
	 * Gets the action.
	 *
	 * @return the action
	 */
	public LASRActionOptions getAction() {
		return _action;
	}
	
	/**
	 * Gets the Non-action string.
	 *
	 * @return the action
	 */
	public String getActionString() {
		return actionString;
	}
	
	/**
	 * Gets the time.
	 *
	 * @return the time
	 */
	public long getTime() {
		return _time;
	}
	
	/**
	 * Sets the time.
	 *
	 * @param record the new time
	 */
	public void setTime(long record) {
		_time = record;
	}

	/*
	 * Creates a string representation of this object
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// This output is used as the identity key for de-duplication in
		// ExecutionListener.addAllRecordsToCompleteList. Records with an equal action text, time
		// and string count as the same record, so changing this format changes which records
		// merge.
		StringBuilder sb = new StringBuilder();
		sb.append(StringUtil.toString(_action));
		sb.append(" time:");
		sb.append(_time);
		sb.append(actionString);
		return sb.toString();
	}
}
