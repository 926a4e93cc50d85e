package com.ralnoro.analytics.crm.ma.launcher.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.io.Serializable;

import org.apache.log4j.Level;

/**
 * This interface defines a single status message that is returned from the process servicing the launch request.
 *
 */
public interface LaunchMessage extends Serializable {

	/**
	 * Retrieve the localized message
	 * @return the message text
	 */
	public String getMessage() throws ApplicationException;
	
	/**
	 * Retrieve the log level for this message
	 * @return the {@link Level} in effect for this message.
	 */
	public Level getLogLevel();
	
	/**
	 * Get the timestamp associated with this message
	 * @return the timestamp of this message
	 */
	public long timestamp();
}
