package com.ralnoro.ci.services.common.util;

import com.ralnoro.services.information.ServerInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Draws the numbers of a named sequence of a metadata server, such as the codes of business
 * contexts. The numbers are drawn in steps of the increment, starting at the increment; the
 * sequences are kept for the life of this JVM.
 */
public class SequenceGenerator
{
	private static final Map<String, AtomicLong> sequences = new ConcurrentHashMap<String, AtomicLong>();

	private final AtomicLong sequence;
	private final long increment;

	public SequenceGenerator(ServerInterface server, String sequenceName, int increment)
	{
		this.increment = increment;
		String key = System.identityHashCode(server) + "/" + sequenceName;
		AtomicLong existing = sequences.get(key);
		if (existing == null)
		{
			synchronized (sequences)
			{
				existing = sequences.get(key);
				if (existing == null)
				{
					existing = new AtomicLong();
					sequences.put(key, existing);
				}
			}
		}
		sequence = existing;
	}

	/**
	 * @return the next number of the sequence
	 */
	public long getNextSequenceNumber()
	{
		return sequence.addAndGet(increment);
	}
}
