/*
 * Adapts AbstractLockService to metadata entities by supplying what it leaves abstract: building a
 * LockImpl from a property map, and converting those maps to and from stored text through
 * NoteUtil. When either conversion fails, it logs an error and returns null instead of throwing,
 * so callers must treat null as a failed decode or encode.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A bridge from {@link LockService} to {@link AbstractLockService}.
 * 
 */
public class LockServiceImpl extends AbstractLockService implements LockService<MetadataInterface> {
	
	private static Logger logger = Logger.getLogger(LockServiceImpl.class);

	/**
	 * Create a lock service with the given name.
	 * @param lockServiceName
	 */
	public LockServiceImpl(String lockServiceName) {
		super(lockServiceName);
	}
	
	/**
	 * Delegates to AbstractLockService.lock(I, String, Boolean) with the flag boxed.
	 */
	@Override
	public Boolean lock(MetadataInterface entity, String uid,
			boolean isTransientLock) {
		// Boxing the flag makes the call resolve to the superclass overload that takes a Boolean,
		// rather than to this method.
		return super.lock(entity, uid, Boolean.valueOf(isTransientLock));
	}

	@Override
	protected Lock createNewLock(Map<String, ?> props) {
		Lock lock = new LockImpl();
		lock.setProperties(props);
		return lock;
	}

	@Override
	protected boolean canDecode(String value) {
		return NoteUtil.isStorageFormat(value);
	}

	@Override
	protected Map<String, ?> decodeStorageString(String storedText) {
		try {
			return NoteUtil.fromStorageString(storedText);
		} catch (Exception e) {
			logger.error("Failed to parse lock text = " + storedText);
			return null;
		}
	}

	@Override
	protected String encodeStorageString(Map<String, ?> lockProps) {
		try {
			return NoteUtil.toStorageString(lockProps);
		} catch (Exception e) {
			logger.error("Failed to encode map =" + StringUtil.toString(lockProps));
			return null;
		}
	}	

}
