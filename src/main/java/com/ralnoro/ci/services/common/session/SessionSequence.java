package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.util.SessionUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Counters kept per user session and sequence type, for default names such as "Report 3": the
 * first number of each type in a session is 1.
 */
public class SessionSequence
{
	private static final Map<String, Map<String, AtomicInteger>> sequences = new ConcurrentHashMap<String, Map<String, AtomicInteger>>();

	private static final String NO_SESSION = "";

	private SessionSequence()
	{
	}

	/**
	 * @return the next number of the type in the current session.
	 */
	public static int next(String type)
	{
		String sharedKey = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
		// Threads without a session all share the counters under NO_SESSION.
		if (sharedKey == null)
			sharedKey = NO_SESSION;
		Map<String, AtomicInteger> counters;
		// Creating the session's counter map under the lock keeps two first calls from each
		// creating one and losing a count.
		synchronized (sequences)
		{
			counters = sequences.get(sharedKey);
			if (counters == null)
			{
				counters = new ConcurrentHashMap<String, AtomicInteger>();
				sequences.put(sharedKey, counters);
			}
		}
		AtomicInteger counter;
		// Same reasoning per type: one counter per type and session.
		synchronized (counters)
		{
			counter = counters.get(type);
			if (counter == null)
			{
				counter = new AtomicInteger();
				counters.put(type, counter);
			}
		}
		// A new counter yields 1 here, so numbering starts at 1; numbers of a type within a
		// session are unique until clear.
		return counter.incrementAndGet();
	}

	/**
	 * Forgets the counters of the session.
	 */
	public static void clear(String sharedKey)
	{
		if (sharedKey != null)
			sequences.remove(sharedKey);
	}
}
