package com.ralnoro.ci.services.common.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Static registry of lock services keyed by service name, covering all services.
 */
public class GlobalLockService {

	private static Logger logger = Logger.getLogger(GlobalLockService.class);

	public static final String CI_DEFAULT_SVC_NAME = "CS";
	public static final String BC_LOCK_SVC_NAME = "BC";

	/**
	 * lockServices holds the LockService instances keyed by service name.
	 * The built-in CI Services are added here by default.
	 */
	private static Map<String, LockService<?>> lockServices = new HashMap<String, LockService<?>>();

	static {
		lockServices.put(CI_DEFAULT_SVC_NAME, new LockServiceImpl(CI_DEFAULT_SVC_NAME));
		lockServices.put(BC_LOCK_SVC_NAME, new LockServiceImpl(BC_LOCK_SVC_NAME));
	}

	/**
	 * Release all locks being held by the supplied user or session.
	 */
	public static void unlockByOwner(String owner) {
		// A null owner matches no lock and unlocks nothing.
		if (owner != null) {
			for (Lock lock : getAllLocks()) {
				if (owner.equals(lock.getLockOwner())) {
					// Locks whose service name is not registered are skipped.
					LockService ls = lockServices.get(lock.getServiceName());
					if (ls != null) {
						logger.debug("GlobalLockService - unlockByOwner: unlocking " + lock.getDisplayName() + "for owner " + owner);
						ls.unlock(lock.getLockedEntityType(), lock.getLockedId());
					}
				}
			}
		}
	}

	/**
	 * Get a list of locks held by a given user or session id.
	 */
	public static List<Lock> getLocksByOwner(String owner) {
		List<Lock> locks = getAllLocks();
		List<Lock> filtered = new ArrayList<Lock>();
		// Throws NullPointerException when owner is null, unlike unlockByOwner.
		for (Lock lock : locks)
			if (owner.equals(lock.getLockOwner()))
				filtered.add(lock);
		return filtered;
	}

	/**
	 * Given an entity uid retrieve the active lock details, if any.
	 */
	public static Lock getLock(String uid) {
		Lock lock = null;
		// Returns the first match, in HashMap order, if several services hold a lock for the same
		// uid.
		for (LockService<?> pluginLocks : lockServices.values()) {
			lock = pluginLocks.getActiveLock(uid);
			if (lock != null)
				return lock;
		}
		return null;
	}

	/**
	 * Register a given lock service by its service name, unless a service of that name is already registered.
	 */
	public static void registerService(LockService<?> lockService) {
		// The first registration of a name wins; later ones with the same name are ignored without
		// notice.
		if (!lockServices.containsKey(lockService.getServiceName()))
			lockServices.put(lockService.getServiceName(), lockService);
	}

	/**
	 * Is a given lock service registered?
	 */
	public static boolean isServiceRegistered(String serviceName) {
		return lockServices.containsKey(serviceName);
	}

	/**
	 * Get a LockService instance by name.
	 */
	public static LockService getLockService(String serviceName) {
		return lockServices.get(serviceName);
	}

	/**
	 * Get a full list of all locks across all registered lock services.
	 */
	public static List<Lock> getAllLocks() {
		List<Lock> locks = new ArrayList<Lock>();
		for (LockService<?> pluginLocks : lockServices.values())
			locks.addAll(pluginLocks.showLocks());
		return locks;
	}

	/**
	 * List the locks held by a given LockService instance.
	 */
	public static List<Lock> getLocksForService(String lockServiceName) {
		LockService<?> ls = lockServices.get(lockServiceName);
		if (ls != null)
			return ls.showLocks();
		// An unknown service name yields an empty list rather than null.
		return Collections.emptyList();
	}

	/**
	 * Release all locks across GlobalLockService.
	 */
	public static void releaseAllLocks() {
		for (LockService<?> pluginLocks : lockServices.values()) {
			pluginLocks.releaseAllLocks();
		}
	}
}
