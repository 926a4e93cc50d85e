package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.report.repository.CacheInterface;
import com.ralnoro.report.repository.CacheSetInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Access data stored for a particular report. 
 *
 */
public class PersonalStorageReportAccess {

	/**
	 * The manager that created the access.
	 */
	private PersonalStorageMgr _mgr;
	
	/**
	 * The personal storage file for the report. It fronts a report cache set 
	 * containing categories and then entries in the categories to cached items.
	 */
	private EntryInterface _storeFile;
	
	/**
	 * Categories that have been accessed already.
	 */
	private Map<String,PersonalStorageCategory> _categories = Collections.synchronizedMap(new HashMap<String,PersonalStorageCategory>());

	/**
	 * @param personalStorageMgr the manager creating this access
	 * @param storeFile the personal storage file of the report
	 */
	PersonalStorageReportAccess(PersonalStorageMgr personalStorageMgr, EntryInterface storeFile) {
		_mgr = personalStorageMgr;
		_storeFile = storeFile;
	}

	/**
	 * @return The list of category names.
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 */
	public List<String> getCategoryNames() throws RepositoryException {
		List<String> rval = new ArrayList<String>();
		CacheSetInterface cacheSet = _storeFile.getCacheSetInterface();
		// A null filter lists every cache in the set, one per category.
		List<CacheInterface> caches = cacheSet.list(null);
		for (CacheInterface cache : caches) {
			rval.add(cache.getName());
		}
		// Names are sorted so callers get a stable order regardless of repository listing order.
		Collections.sort(rval);
		return rval;
	}
	
	/**
	 * @param categoryName The name of the category to get.
	 * @param create True if the category should be created if not there.
	 * @return The category instance.
	 * @throws RepositoryException if an error occurs accessing the repository
	 */
	public PersonalStorageCategory getCategory(String categoryName, boolean create) throws RepositoryException {
		PersonalStorageCategory rval;
		// it is important for correctness that two threads don't get different PersonalStorageCategory instances
		synchronized (_categories) {
			rval = _categories.get(categoryName);
			if (rval == null) {
				CacheInterface cache;
				try {
					// A not-found category is reported by exception, so the catch below is the
					// normal miss path, not only an error path.
					cache = _storeFile.getCacheSetInterface().get(categoryName);
				} catch (RepositoryException e) {
					// When create is false a missing category yields null and is not cached, so a
					// later call with create true can still make it.
					cache = create ? _storeFile.getCacheSetInterface().create(categoryName,false) : null;
				}
				if (cache != null) {
					// The lookup key flags are taken now; a later change to the manager's
					// shared-store flag does not affect this cached category.
					rval = new PersonalStorageCategory(this,categoryName,cache,getMgr().getLookupKeyHelperFlags(),_storeFile);
					_categories.put(categoryName, rval);
				}
			}
		}
		return rval;
	}
	
	/**
	 * @throws RepositoryException if an error occurs accessing the repository
	 */
	public void delete() throws RepositoryException {
		String name = getName();
		// The entry name is read before deletion because _storeFile is nulled afterwards; getName
		// and getStoreFile fail or return null after delete.
		_storeFile.delete();
		_storeFile = null;
		// Dropping from the manager cache makes the next getReportStore look the store up again
		// instead of returning this dead access.
		getMgr().remove(name);
	}

	/**
	 * @return The name of the report being accessed.
	 */
	public String getName() {
		return _storeFile.getName();
	}
	
	/**
	 * @return The last time modified.
	 */
	public long getModTimestamp() {
		long rval;
		try {
			// Any failure, including a missing or non-Date attribute, is logged and reported as -1
			// rather than thrown.
			rval = ((Date)_storeFile.getAttribute("Modified Date")).getTime();
		}
		catch (Exception e) {
			Logger.getLogger(getClass()).warn("unexpected error",e);
			rval = -1L;
		}
		return rval;
	}

	/**
	 * @return the mgr
	 */
	PersonalStorageMgr getMgr() {
		return _mgr;
	}

	/**
	 * @param categoryName the name of the category to be invalidated.
	 */
	void remove(String categoryName) {
		_categories.remove(categoryName);
	}

	/**
	 * @return the id/entry of the file.
	 */
	EntryInterface getStoreFile() {
		return _storeFile;
	}
}
