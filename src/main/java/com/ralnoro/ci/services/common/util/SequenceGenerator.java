package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.storedprocess.CISequenceStoredProcess;
import com.ralnoro.services.information.ServerInterface;

/**
 * Draws numbers of a named sequence, such as the codes of business contexts, from the sequence
 * stored process of the server.
 */
public class SequenceGenerator
{
	private final CISequenceStoredProcess sequence;

	/**
	 * @param count how many numbers each draw reserves
	 */
	public SequenceGenerator(ServerInterface server, String sequenceName, int count)
	{
		sequence = new CISequenceStoredProcess(server, sequenceName);
		// This is set once, before any draw, so every draw of this generator reserves the same
		// count of numbers.
		sequence.setNumberToFetch(count);
	}

	/**
	 * @return the first of the numbers reserved by this draw
	 */
	public long getNextSequenceNumber() throws Exception
	{
		return sequence.getNextSequence();
	}
}
