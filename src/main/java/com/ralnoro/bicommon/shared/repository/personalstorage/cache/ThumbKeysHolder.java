/*
 * Immutable value pairing a source repository key and its timestamp with a read-only list of
 * thumbnail keys. It is Serializable so it can be stored inside ThumbnailCacheImpl's holders.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThumbKeysHolder implements Serializable
	{
	private static final long serialVersionUID = 1L;

	private String _srcReposKey;

	private long _srcTimestamp;

	private List<String> _thumbKeys;

	public ThumbKeysHolder(String srcReposKey, long srcTimestamp, String thumbKey)
	{
		_srcReposKey = srcReposKey;
		_srcTimestamp = srcTimestamp;

		List<String> thumbKeys = new ArrayList<String>(1);
		thumbKeys.add(thumbKey);
		_thumbKeys = Collections.unmodifiableList(thumbKeys);
	}

	public ThumbKeysHolder(String srcReposKey, long srcTimestamp, List<String> thumbKeys)
	{
		_srcReposKey = srcReposKey;
		_srcTimestamp = srcTimestamp;
		// Copying before wrapping means later changes to the caller's list do not show through
		// getThumbKeys; a null list throws NullPointerException from the ArrayList copy.
		_thumbKeys = Collections.unmodifiableList(new ArrayList<String>(thumbKeys));
	}

	public String getSrcReposKey()
	{
		return _srcReposKey;
	}

	public long getSrcTimestamp()
	{
		return _srcTimestamp;
	}

	public List<String> getThumbKeys()
	{
		return _thumbKeys;
	}
}
