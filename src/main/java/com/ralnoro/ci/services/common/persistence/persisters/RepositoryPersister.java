package com.ralnoro.ci.services.common.persistence.persisters;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.persistence.AbstractPersister;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.entity.Record;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.persistence.serialization.SerialContent;
import com.ralnoro.ci.services.common.services.GlobalLockService;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.services.LockService;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @param <T>  persistent object type
 */
public abstract class RepositoryPersister <T extends Record> extends AbstractPersister<T> {
	
	private static Logger logger = Logger.getLogger(RepositoryPersister.class);
	/**
	 * Holds the record being loaded for write so updateLockedBy can reuse it instead of reading it
	 * back from the folder; set only during load and always cleared in load's finally block.
	 */
	private static ThreadLocal<Record> lookupCache = new ThreadLocal<Record>();
	
	protected static final String TEXT_STORE="TextStore";
	protected static final String PROP_STORE=":PropertyStorage";
	protected static final String MAMETADATA="MAMetadata";
	
	protected String useLockService = "CS";
	
	
	/**
	 * @param persistentClass
	 */
	public RepositoryPersister(String persistentClass) {
		super(persistentClass);
	}
	

	
	/**
	 * Deletes (removes) an object from the store using its id.
	 * @param id
	 */
	@Override 
	public void delete(String id) {
		errorIfNoContext();
		if (id != null) {
			removeFromStore(id);
		}
	}
	
	/**
	 * Loads an object from the folder using its id.
	 * @param uid
	 * @param readOnly
	 * @return the object or null if it is not found
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T load(String uid, Boolean readOnly) {
		errorIfNoContext();
		T entity = null;
		try {
			if (uid != null) {
				Object deserialized = FolderUtil.loadFromFolder(uid);
				if (deserialized != null) {
					if (deserialized instanceof SerialContent) {
						SerialContent sc = (SerialContent)deserialized;
						entity = (T) SerialContent.deserialize(sc);
						// The entity starts read-only and becomes writable only when the lock is
						// actually granted, so a failed lock still returns a readable object.
						entity.setReadOnly(true);
						if (!readOnly) {
							// Must be set before lock() because setNewLock reaches updateLockedBy
							// on this thread, which reads the cache.
							lookupCache.set(entity);
							if (lock(uid)) {
								entity.setReadOnly(false);
							}
						}
					} else {
						String cn = deserialized.getClass().getName();
						logger.warn(Messages.getMessage(Errors.notSerializable(cn).key));
					}
				} 
				if (entity != null) {
					// The lock owner is reported whether or not this call took the lock, so
					// read-only callers also see who holds it.
					LockService ls = GlobalLockService.getLockService(useLockService);
					if (ls != null) {
						Lock lock = ls.getActiveLock(uid);
						entity.setLockedBy(lock == null ? null : lock.getLockingUser());
					}
				}
			}
		} catch (Exception e) {
			PersistenceException.rethrow(e);
		} finally {
			// Cleared even on failure so a stale record is never picked up by a later call on the
			// same pooled thread.
			lookupCache.remove();
		}
		return entity;
	}
	
	/**
	 * Persist object: will be inserted or updated
	 */
	@Override
    public void persist(T entity) {
		errorIfNoContext();
		try {
			if (entity != null) {
				writeToStore(entity);
			}
		} catch (Exception e) {
			PersistenceException.rethrow(e);
		}
	}

	@Override
	public T merge(T entity) {
		// Merging is the same as persisting here, and the same instance is returned rather than a
		// managed copy.
		persist(entity);
		return entity;
	}
	
	/**
	 * Unlocks the object specified by the id
	 * @param uid
	 * @return true if the object was unlocked
	 */
	@Override
	public Boolean unlock(String uid) {
		errorIfNoContext();
		Boolean unlocked = false;
		try {
			// With no active lock there is nothing to release and the result stays false.
			Lock lock = GlobalLockService.getLock(uid);
			if (lock != null) {
				LockService ls = GlobalLockService.getLockService(useLockService);
				unlocked = ls.unlock(getMetadataType(), uid);
			}
		} catch (Exception e) {
			PersistenceException.rethrow(e);
		}
		return unlocked;
	}

	/**
	 * Locks the object specified by the id, or confirms the current session already holds the lock.
	 * @param uid
	 * @return true if the object is locked by the current session
	 */
	@Override
	public Boolean lock(String uid) {
		errorIfNoContext();
		boolean locked = false;
		try {
			Lock lock = getLockInfo(uid);
			if (lock != null) {
				String sessId = ServiceContext.get().getSessionId();
				String user = ServiceContext.get().getUserContext().getName();
				// The lock counts as ours only when both the session id and the user name match;
				// the same user in another session is refused.
				if (!lock.getLockOwner().equals(sessId) || !lock.getLockingUser().equals(user)) {
					logger.debug("RepositoryPersister.lock: object "+lock.getDisplayName()+" already locked.");
					throw new PersistenceException(Errors.alreadyLocked(lock.getLockingUserDisplayName()));
				} else {
					locked = true;
				}
			} else {
				// No lock exists yet, so a new one is attempted; any failure there is logged and
				// reported as false rather than thrown.
				locked = setNewLock(getMetadataType(), uid);
			}
		} catch (Exception e) {
			PersistenceException.rethrow(e);
		}
		return locked;
	}
	
	/**
	 * @param uid
	 * @return The active lock or null if none
	 */
	@Override
	public Lock getLockInfo(String uid) {
		errorIfNoContext();
		Lock lock = null;
		try {
			lock = GlobalLockService.getLock(uid);
		} catch (Exception e) {
			// Errors are logged and give null, so callers cannot tell "not locked" from "lookup
			// failed".
			logger.error(e.getMessage(), e);
		}
		return lock;
	}
	
	/**
	 * Physically writes the object to the repository.
	 * @param entity
	 */
	abstract protected boolean writeToStore(T entity);
	
	/**
	 * Physically removes the object 
	 * @param uid
	 */
	abstract protected boolean removeFromStore(String uid);
	
	
	/**
	 * Creates a new lock on an object that is not locked yet.
	 * @param metadataType
	 * @param uid
	 * @return true if the lock was set
	 */
	protected boolean setNewLock(String metadataType, String uid) {
		boolean locked = false;
		try {
			LockService ls = getLockService();
			Lock lock = ls.createLockInfo(metadataType, uid, null);
			String typ = super.getPersistentType();
			typ = typ.substring(typ.lastIndexOf(".")+1);
			
			MetadataInterface mi = loadMetadata(uid);
			lock.setDisplayName(mi.getName());
			// The locked-by value is written to the record before the lock service lock is taken;
			// without write permission neither happens.
			if (mi.isAuthorized("WriteMetadata")) {
				if (updateLockedBy(mi, uid, lock.getLockingUser(), false)) {
					locked = ls.lock(mi, lock);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return locked;
	}
	
	/**
	 * @param mi
	 * @param txtStoreName
	 * @return the TextStore requested or null if none
	 */
	protected TextStore getTextStore(MetadataInterface mi, String txtStoreName) {
		try {
			// Only the Notes of the repository entity are searched; the first note whose name
			// matches exactly is returned.
			Root entity = mi.getRepositoryEntity();
			@SuppressWarnings("unchecked")
			List<TextStore> notes = entity.getNotes();
			for (TextStore note : notes){
				if (txtStoreName.equals(note.getName()))
					return note;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	
	/**
	 * @param uid
	 * @return the MetadataInterface of the id of the instance
	 */
	protected MetadataInterface loadMetadata(String uid) {
		try {
			IdSearch search = new IdSearch(getMetadataType(), getPublicType(), uid);
			// Only the first match is used and refreshed so its attributes are current; no match
			// gives null, and an error is passed on so it is not taken for a missing object.
			List<MetadataInterface> mis = search.execute(true);
			if (mis != null && mis.size() > 0) {
				MetadataInterface mi = mis.get(0);
				mi.refresh();
				return mi;
			}
		} catch (Exception e) {
			PersistenceException.rethrow(e);
		}
			return null;	
	}
	
	

	/**
	 * Creates a TextStore with the given text. DOES NOT commit.
	 * @return the textstore object written to
	 */
	protected TextStore createTextStore(OMIRepositoryInterface omr, String name, String storedText, String textRole, String textType) throws Exception {
		TextStore ts = null;
		ts = (TextStore)omr.createMetadata(name, TEXT_STORE);
		ts.setTextRole(textRole);
		ts.setTextType(textType);
		ts.setStoredText(storedText);
		return ts;
	}
	
	/**
	 * @return The name of the default folder where all objects will be stored.
	 */
	protected abstract String getDefaultFolderName();
	
	/**
	 * @return the metadata type like MAMetadata 
	 */
	protected abstract String getMetadataType();
	
	protected abstract String getPublicType();
	
	/**
	 * Returns the folder with the path or, if the path is null, the default folder
	 * @param path folder path string like /U1/U2/F0/F00 or null
	 */
	protected FolderInterface getTargetFolder(OMIRepositoryInterface omr, String uid, String path) {
		FolderInterface targetFolder = null;
		try {
			// A null path selects the default folder, which is created if missing; an explicit
			// path must already exist.
			if (path == null) {
				targetFolder = getDefaultFolder();
			} else {
				if (omr == null) {
					targetFolder = OmrUtil.getFolder(path, false);
				} else {
					targetFolder = OmrUtil.getFolder(omr, path, false);
				}
				
				if (targetFolder == null) {
					throw new PersistenceException(Errors.noSuchFolder(path));
				}
			}
		} catch (Exception e) {
			// PersistenceExceptions pass through unchanged; any other failure is replaced by a
			// general error and its cause dropped.
			if (e instanceof PersistenceException)
				throw (PersistenceException)e;
			else
				throw new PersistenceException(Errors.generalError());
		}
		return targetFolder;
	}
	
	/**
	 * @return the default folder
	 */
	protected FolderInterface getDefaultFolder() {
		try {
			return OmrUtil.getFolder(ServiceContext.get().getFoundationRepository(), getDefaultFolderName(), true);
		} catch (Exception e) {
			throw new PersistenceException(Errors.remoteException());
		}
	}
	
	protected LockService getLockService() {
		return GlobalLockService.getLockService(useLockService);
	}
	
	/**
	 * @param mi
	 * @param uid
	 * @return the textstore object with the properties
	 */
	protected TextStore getPropertyTextStore(MetadataInterface mi, String uid) {
		// The property store is the note named after the id plus ":PropertyStorage", for example
		// "A5X.B1:PropertyStorage".
		return getTextStore(mi, uid+PROP_STORE);
	}
	
	
	
	
	private boolean updateLockedBy(MetadataInterface mi, String uid, String val, boolean updateMetadata) {
		boolean updated = false;
		try {
			TextStore ts = getPropertyTextStore(mi, uid);
			
			// Uses the record cached by load when present, otherwise reads and deserializes it
			// from the folder.
			T record = (T) lookupCache.get();
			if (record == null) {
				SerialContent sc = (SerialContent)FolderUtil.loadFromFolder(uid);
				record = (T) SerialContent.deserialize(sc);
			}
			record.setLockedBy(val);
			
			// The locked-by value goes to both the property TextStore and the serialized folder
			// copy so the two stay in step.
			ts.setStoredText(NoteUtil.toStorageString(record));
			
			FolderUtil.saveToFolder(SerialContent.create(record), uid);
			// Metadata is committed only when asked; setNewLock passes false and leaves the commit
			// to the lock call.
			if (updateMetadata) mi.update();
			updated = true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return updated;
	}
	

}
