package com.ralnoro.ci.services.common.util;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Runs work whose failure must not stop the caller.
 */
public class RunnableUtil
{
	private RunnableUtil()
	{
	}

	/**
	 * Runs the work on the calling thread; anything it throws is logged as a warning and dropped.
	 */
	public static void runIgnoringExceptions(Logger logger, Runnable work)
	{
		// Throwable is caught, so an Error also ends here. With a null logger the failure is
		// dropped without a trace.
		try
		{
			work.run();
		}
		catch (Throwable t)
		{
			if (logger != null)
				logger.warn("Ignored failure: " + t.getMessage(), t);
		}
	}

	/**
	 * @return a Runnable that calls the work and drops its result; a checked exception is thrown
	 *         again wrapped in a RuntimeException
	 */
	public static Runnable wrap(final Callable<?> work)
	{
		return new Runnable()
		{
			public void run()
			{
				try
				{
					work.call();
				}
				catch (RuntimeException e)
				{
					// Unchecked exceptions pass through unchanged, so only checked ones get the
					// RuntimeException wrapper.
					throw e;
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		};
	}
}
