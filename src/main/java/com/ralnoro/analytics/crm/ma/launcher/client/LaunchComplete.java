package com.ralnoro.analytics.crm.ma.launcher.client;

/**
 * This interface defines what belongs to a final status message.  There is one and only one final status message that is associated with a launch request.
 *
 */
public interface LaunchComplete extends LaunchMessage {

	/**
	 * Retrieve a {@link ReturnCode} value that indicates whether the execution succeeded or failed.
	 * @return the integer value of the return code
	 */
	public int getReturnCode();
}
