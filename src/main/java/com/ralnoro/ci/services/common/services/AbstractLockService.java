package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.repository.OmrQuery;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.TextStoreInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Stores each lock as a TextStore note named "<service> Lock" on the locked object, with the
 * locked uid in Desc.
 */
public abstract class AbstractLockService {
	/**
	 * The logger is keyed to LockServiceImpl, so output from every subclass shares that category.
	 */
	private static Logger logger = Logger.getLogger(LockServiceImpl.class);
	private static final String MAMETADATA = "MAMetadata";
	private static final String TEXT_STORE = "TextStore";

	/**
	 * Plain string replacement; a lock name holding a quote would break the search expression.
	 */
	private static String SELECT_ALL_LOCKS = "<xmlselect search=\"TextStore[@Name='@LOCKNAME']\"/>"
			; // @LOCKNAME will be replaced with one of the servicenameLock values
	private static String SELECT_ONE_LOCK = "<xmlselect search=\"TextStore[@Desc='@UID']\"/>"
			; // @UID will be replaced with the uid of the metadata object being loaded

	protected String serviceName;
	protected String lockName;

	protected AbstractLockService() {
		// Default service name "CS", giving the lock name "CS Lock".
		this("CS");
	}

	/**
	 *  Create a new Lock Service that only works with a particular service name
	 */
	protected AbstractLockService(String lockServiceName) {
		this.serviceName = lockServiceName;
		// For example, "CS" becomes "CS Lock", which is the TextStore name that unlock and the
		// queries match on.
		this.lockName = lockServiceName + " Lock";
	}

	/**
	 * Returns the current service name this lock service is associated with
	 * 
	 * @return the current service name used when creating locks
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Creates a new lock with service functional characteristcis
	 * 
	 * @param metadataType
	 *            The metadata type of the locked entity
	 * @param uid
	 *            The uid of the metadata item to lock
	 * @param lockType
	 *            The lockType used for this lock if null the default is "client"
	 * @return the new lock
	 */
	public Lock createLockInfo(String metadataType, String uid, String lockType) {

		// Returns null only when no exception escapes from the failure paths below.
		LockImpl lock = null;
		if (ServiceContext.isAvailable()) {

			try {
				String user = ServiceContext.get().getUserContext().getName();
				String userDisplayName = ServiceContext.get()
						.getUserDisplayName();
				String sessId = ServiceContext.get().getSessionId();

				lock = new LockImpl(serviceName, uid, sessId, user,
						userDisplayName);

				String bcName = BcUtil.getSessionBcName();
				lock.setBusinessContext(bcName);
				lock.setLockedEntityType(metadataType);

				// A null lock type falls back to "client".
				lockType = lockType == null ? "client" : lockType;
				lock.setLockType(lockType);
			} catch (Exception e) {
				// Any failure while reading the session or building the lock is rethrown as a
				// PersistenceException.
				PersistenceException.rethrow(e, true);
			}

		} else {
			PersistenceException.logAndThrow(Errors.noActiveSession());
		}

		return lock;
	}

	/**
	 * Locks a metadata item
	 * 
	 * this command will not set a lock if the metadata object is already locked
	 * 
	 * @param entity
	 *            MetadataInterface entity to lock (required)
	 * @param uid
	 *            String (repository formated) unique id string for the object
	 *            to lock (required)
	 * @param persistent
	 *            (optional)
	 * @return true if an object was successfully lockd, false if error or
	 *         already lockd
	 */
	public Boolean lock(MetadataInterface entity, String uid, Boolean persistent) {
		try {
			// Without WriteMetadata nothing is locked and false is returned. Exceptions are
			// logged, never thrown.
			if (entity.isAuthorized("WriteMetadata")) {
				Lock lock = createLockInfo(entity.getType(), uid, null);
				((LockImpl) lock).setDisplayName(entity.getName());
				((LockImpl) lock).setFolder(OmrUtil.getFolderUrl(entity));
				// The business context is set again here, after createLockInfo, but only when it
				// is non-null.
				String bcName = BcUtil.getSessionBcName();
				if (bcName != null) {
					((LockImpl) lock).setBusinessContext(bcName);
				}
				((LockImpl) lock).setPersistent(persistent);
				((LockImpl) lock).setLockedEntityType(entity.getType());

				return lock(entity, lock);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Locks a metadata item
	 * 
	 * this command will not set a lock if the metadata object is already locked
	 * 
	 * @param entity
	 *            MetadataInterface entity to lock (required)
	 * @param lock
	 *            Lcok representation to place in the repository
	 * @return true if an object was successfully lockd, false if error or
	 *         already lockd
	 */
	public Boolean lock(MetadataInterface entity, Lock lock) {

		boolean locked = false;
		try {
			// Refresh first, so the existing-lock check sees notes added by other sessions.
			entity.refresh(); // refresh the object to get latest data.
			// Throws NullPointerException if entity is null, because refresh runs before the null
			// check; that exception is logged and false is returned.
			Lock currentLock = getActiveLock(lock.getLockedId());
			// if no lock - get object and lock it.
			if (currentLock != null) {

				// lock exists so see if it is still owned by the correct
				// session
				if (lock.getLockOwner().equals(currentLock.getLockOwner())
						&& lock.getLockedId()
								.equals(currentLock.getLockedId())) {
					locked = true;
				}
			} else {
				if (entity != null) {
					locked = setNewMetadataLock(entity, lock);
				}
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return locked;
	}

	/**
	 * Will remove the a lock from any metatadata item
	 * 
	 * @param metadataType
	 *            The metatdata type
	 * @param uid
	 *            The uid of the metadata item to unlock
	 * @return True of the activity was unlocked or has been lost
	 */
	public Boolean unlock(String metadataType, String uid) {
		// Starts as true, so a missing object, missing lock, or an early exception all report
		// true.
		Boolean unlocked = true;
		try {
			logger.debug("AbstractLockService: unlock metadata object type = "
					+ metadataType);
			MetadataInterface mi = loadEntity(metadataType, uid);
			if (mi != null) {
				mi.refresh(); // refresh the object to get latest data.

				Root entity = mi.getRepositoryEntity();
				List<TextStore> notes = entity.getNotes();
				int lockIndex = -1;
				int n = notes.size();
				TextStore currentLock = null;
				for (int i = 0; i < n; i++) {
					TextStore note = notes.get(i);
					// Only the first note carrying this service's lock name is removed.
					if (lockName.equalsIgnoreCase(note.getName())) {
						currentLock = note;
						lockIndex = i;
						break;
					}
				}

				if (currentLock != null) {
					logger.debug("AbstractLockService: found lock text store - unlocking");
					// Set to false while removing, so a failure during delete or update returns
					// false.
					unlocked = false;
					// The note is dropped from the owner's list before the TextStore is deleted,
					// and update then persists both changes.
					notes.remove(lockIndex);
					currentLock.delete();
					mi.update();
					unlocked = true;
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return unlocked;
	}

	/**
	 * Shows all currently locked objects
	 */
	public List<Lock> showLocks() {
		List<Lock> results = new ArrayList<Lock>();

		try {
			// With no metadata server, an empty list is returned.
			if (ServiceContext.get().getMetadataServer() != null) {
				String xml = SELECT_ALL_LOCKS.replace("@LOCKNAME", lockName);
				List<TextStoreInterface> locks = new OmrQuery<TextStoreInterface>(
						xml).findAll();

				if (locks != null && locks.size() > 0) {
					Iterator<TextStoreInterface> itr = locks.iterator();
					while (itr.hasNext()) {
						TextStoreInterface ts = itr.next();
						// Notes that decode to null are skipped silently.
						Map<String, ?> props = (Map<String, ?>) decodeStorageString(ts
								.getText());
						if (props != null) {
							Lock li = createNewLock(props);

							MetadataInterface mi = loadMetadata(
									li.getLockedEntityType(), li.getLockedId());
							if (mi != null) {
								// The folder path is taken only when the locked object still loads
								// and has a parent.
								if (mi.getParent() != null) {
									li.setFolder(mi.getParent().getPath());
								}
							}

							results.add(li);
						}
					}

				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return results;
	}

	/**
	 * Gets the currently active lock for an object
	 * 
	 * @param uid
	 *            - object id string in repository format string form
	 * @return the active lock or null if there is none
	 */
	public Lock getActiveLock(String uid) {
		Lock lock = null;
		try {

			// lock is always null at this point, so this branch always runs.
			if (lock == null) {
				// Matches on Desc alone, so a lock from any service for this uid is found. findOne
				// is expected to return a single match.
				String xml = SELECT_ONE_LOCK.replace("@UID", uid);
				Object tsObj = new OmrQuery<TextStoreInterface>(xml).findOne();
				if (tsObj != null) {
					TextStoreInterface ts = (TextStoreInterface) tsObj;
					Map<String, ?> p = (Map<String, ?>) decodeStorageString(ts
							.getText());
					if (p != null) {
						LockImpl lockImpl = new LockImpl();
						// Unlike showLocks, this builds a LockImpl directly rather than calling
						// createNewLock.
						ReflectionUtil.setFieldValues(lockImpl,
								(Map<String, ?>) p, true);
						lock = lockImpl;
					}
				}
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return lock;
	}

	/**
	 * Releases all active locks.<br>
	 * 
	 * Global unlock used by admin to clear all locks
	 */
	public void releaseAllLocks() {
		// Exceptions are logged; any locks not yet deleted when one occurs remain in place.
		try {
			String xml = SELECT_ALL_LOCKS.replace("@LOCKNAME", lockName);
			List<TextStoreInterface> locks = new OmrQuery<TextStoreInterface>(
					xml).findAll();

			if (locks != null && locks.size() > 0) {
				Iterator<TextStoreInterface> itr = locks.iterator();
				while (itr.hasNext()) {
					TextStoreInterface ts = itr.next();
					// Each TextStore is updated before it is deleted.
					ts.update();
					ts.delete();
				}

			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	//
	// Protected Methods
	//

	/**
	 * Creates a new lock using the properties from a map.
	 */
	abstract protected Lock createNewLock(Map<String, ?> props);

	/**
	 * This method will decode a text store string into a map of properties.
	 * 
	 * <p>
	 * If this cannot be decoded then you should add the "canDecode" method to
	 * determine if your data can be decoded.
	 * 
	 * 
	 * @param storageString
	 *            The date stored in a text store object
	 * @return Map<String,String> of properties sotred in the string.
	 */
	@SuppressWarnings("rawtypes")
	abstract protected Map<String, ?> decodeStorageString(String storageString);

	/**
	 * encode a properties map into a string
	 * 
	 * @param props
	 *            The properties to convert
	 * @return a string format that can be decoded into a Map of properties.
	 */
	@SuppressWarnings("rawtypes")
	abstract protected String encodeStorageString(Map<String, ?> props);

	/**
	 * Determines if the storage string can be decoded.
	 * 
	 * <p>
	 * Can be determined from the start/end of the string and then performing a
	 * regex check.
	 * 
	 * <li>If returning true - make sure this will not prevent "decodeProperties"
	 * from executing correctly.</li>
	 * <br>
	 * 
	 * @param storageString
	 *            The string stored in the text store object
	 * @return true if the string can be decoded into a Map of properties
	 */
	abstract protected boolean canDecode(String storageString);

	/**
	 * Loads the metadata object by id or returns null
	 * 
	 * @param uid
	 *            The unique id of the object
	 * @return Metadtat object or null
	 */

	protected MetadataInterface loadMetadata(String metadataType, String uid) {
		// Returns the first match or null; search errors are logged rather than thrown.
		try {
			IdSearch search = new IdSearch(metadataType, uid);
			List<MetadataInterface> mis = search.execute(true);
			if (mis != null && mis.size() > 0)
				return mis.get(0);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Creates a new lock with service functional characteristics
	 * 
	 * @param uid
	 *            The metadata item to lock
	 * @return A new Lock object
	 */
	protected Lock createLock(MetadataInterface entity, String uid)
			throws Exception {

		// The cast assumes createLockInfo returns a LockImpl; it returns null when rethrow is
		// configured not to throw.
		LockImpl lock = (LockImpl) createLockInfo(entity.getType(), uid, null);
		lock.setDisplayName(entity.getName());
		lock.setFolder(OmrUtil.getFolderUrl(entity));

		return lock;
	}

	/**
	 * Creates the new metadata lock
	 * 
	 * @param mi
	 *            The metadata to add the lock to.
	 * @param lock
	 *            The lock information to store
	 * @return true if the lock was successfully stoed.
	 */
	protected boolean setNewMetadataLock(MetadataInterface mi, Lock lock) {
		boolean locked = false;

		try {
			if (mi.isAuthorized("WriteMetadata")) {
				Root entity = mi.getRepositoryEntity();
				// The lock is stored as encoded text built from its fields, and getActiveLock
				// rebuilds it from that text.
				Map<String, ?> lockProps = ReflectionUtil.asMap(lock);
				String storedText = encodeStorageString(lockProps);
				TextStore ts = newTextStore(mi, storedText);
				ts.setName(lockName);
				// Desc holds the locked uid; this is the key SELECT_ONE_LOCK searches by.
				ts.setDesc(lock.getLockedId());
				entity.getNotes().add(ts);
				// The note is persisted by updating the owner, then refreshed so the in-memory
				// copy matches.
				mi.update();
				mi.refresh();
				locked = true;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return locked;
	}

	protected TextStore newTextStore(MetadataInterface mi, String storedText)
			throws Exception {
		// Returns null without write permission. The caller has already checked this.
		if (mi.isAuthorized("WriteMetadata")) {
			OMIRepositoryInterface omr = (OMIRepositoryInterface) mi
					.getRepository();
			// The TextStore is created under the lock name as its label, of metadata type
			// "TextStore".
			TextStore ts = (TextStore) omr
					.createMetadata(lockName, TEXT_STORE);
			ts.setTextRole(MAMETADATA);
			ts.setTextType(MAMETADATA);
			ts.setStoredText(storedText);
			return ts;
		}
		return null;

	}

	/**
	 * Loads a metadata entity by type and Id
	 * 
	 * @param metadataType
	 *            The metadata type of the entity
	 * @param uid
	 *            the uid of the metadata object to load
	 * @return Metadata object if found
	 */
	protected MetadataInterface loadEntity(String metadataType, String uid) {
		// Same behaviour as loadMetadata: first match or null.
		try {
			IdSearch search = new IdSearch(metadataType, uid);
			List<MetadataInterface> mis = search.execute(true);
			if (mis != null && mis.size() > 0)
				return mis.get(0);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	@Override
	public int hashCode() {
		// Hash and equality depend only on serviceName, so two services with the same name compare
		// equal.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((serviceName == null) ? 0 : serviceName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match is required, so different subclasses are never equal.
		if (getClass() != obj.getClass())
			return false;
		AbstractLockService other = (AbstractLockService) obj;
		if (serviceName == null) {
			if (other.serviceName != null)
				return false;
		} else if (!serviceName.equals(other.serviceName))
			return false;
		return true;
	}

}
