package com.ralnoro.ci.services.common.util;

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
		watch.start();
		return watch;
	}

	/**
	 * Measures the time between start and stop; shown as milliseconds.
	 */
	public static class CIStopWatch
	{
		private long startNanos;
		private long stopNanos = -1;

		public void start()
		{
			startNanos = System.nanoTime();
			stopNanos = -1;
		}

		public void stop()
		{
			stopNanos = System.nanoTime();
		}

		/**
		 * @return the time measured so far, in milliseconds
		 */
		public long getElapsedMillis()
		{
			long end = stopNanos < 0 ? System.nanoTime() : stopNanos;
			return (end - startNanos) / 1000000L;
		}

		@Override
		public String toString()
		{
			return getElapsedMillis() + " ms";
		}
	}
}
