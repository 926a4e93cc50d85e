/*
 * Contract for storing and fetching thumbnail-key lists and image holders by string key, with a
 * validity time in milliseconds for each stored value.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage.cache;

import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;

public interface ThumbnailCacheInterface
{
	void setThumbKeys(String srcReposKey, ThumbKeysHolder keysHolder, long maxAgeMSec);

	ThumbKeysHolder getThumbKeys(String srcReposKey);

	void setImageBytes(String lookupKey, PersonalStorageHolder psHolder, long maxAgeMSec);

	PersonalStorageHolder getImageBytes(String thumbReposKey);

}
