/*
 * Null-object cache: both setters discard their input and both getters return null, so every
 * lookup misses and callers must load the data themselves.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage.cache;

import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;

class EmptyCache implements ThumbnailCacheInterface
{

	@Override
	public void setThumbKeys(String srcReposKey, ThumbKeysHolder keysHolder, long validMsec)
	{
		// empty - do nothing
	}

	@Override
	public ThumbKeysHolder getThumbKeys(String srcReposKey)
	{
		// Always a miss, whatever key was stored before.
		return null;
	}

	@Override
	public void setImageBytes(String lookupKey, PersonalStorageHolder psHolder, long validMsec)
	{
		// empty - do nothing
	}


	@Override
	public PersonalStorageHolder getImageBytes(String lookupKey)
	{
		return null;
	}

}
