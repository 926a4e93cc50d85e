package com.ralnoro.ci.services.common.util;

import org.apache.commons.lang.time.StopWatch;

/**
 * Stop watches for timing work in log messages.
 */
public class StopWatches
{
	private StopWatches()
	{
	}

	/**
	 * @return a stop watch that is running
	 */
	public static CIStopWatch createAndStart()
	{
		CIStopWatch watch = new CIStopWatch();
		// The watch is returned running; calling start on it again throws IllegalStateException.
		watch.start();
		return watch;
	}

	/**
	 * The stop watch of the services; its text is the elapsed time as h:mm:ss.SSS.
	 */
	public static class CIStopWatch extends StopWatch
	{
	}
}
