package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryNotFoundException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The central point of access for retrieving top level report things from the
 * personal storage system. Keeps track of which things have been opened and
 * provides access to the {@link PersonalStorageReportAccess} to individual
 * reports for usage and availability.
 *
 */
public class PersonalStorageMgr {
	/**
	 * The session the PS access is happening for.
	 */
	private SessionContextInterface _sessionContext;
	/**
	 * The report repository helper for hiding ps access implementations.
	 */
	private ReportReposHelper _reportReposHelper;
	/**
	 * True if working with the shared exploration filestore.
	 */
	private boolean _useSharedExplorationStore;
	/**
	 * Provides local access to opened report stores. The key of the map is the
	 * report name and value is the data.
	 */
	private Map<String,PersonalStorageReportAccess> _files = Collections.synchronizedMap(new HashMap<String,PersonalStorageReportAccess>());
	/**
	 * The log, created on first use.
	 */
	private Logger _log;
	
	/**
	 * Creates an instance of this for the given session context.
	 * 
	 * @param sessionContext The session this access is for.
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws IllegalStateException
	 */
	public PersonalStorageMgr(SessionContextInterface sessionContext) throws ServiceException, RemoteException, IllegalStateException {
		_sessionContext = sessionContext;
		_reportReposHelper = new ReportReposHelper(_sessionContext);
	}
	
	/**
	 * Get the report storage for the given target metadata object. May be null
	 * if no data exists and <b>create</b> is false.
	 * 
	 * @param targetMetadata The metadata object to get the store for.
	 * @param create True if the store should be created if not found.
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws RemoteException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 */
	public PersonalStorageReportAccess getReportStore(MetadataInterface targetMetadata, boolean create) throws RepositoryException, RemoteException, ServiceException {
		return getReportStore(targetMetadata.getReposId(), create);
	}
	
	/**
	 * Get the report storage for the given target report name.
	 * 
	 * @param storeName The report name to get the store for.
	 * @param create True if the store should be created if not found.
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws RemoteException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 */
	public PersonalStorageReportAccess getReportStore(String storeName, boolean create) throws RepositoryException, RemoteException, ServiceException {
		// A cached access is returned even if the shared-store flag changed since it was opened,
		// so the flag only affects stores opened afterwards.
		PersonalStorageReportAccess rval = _files.get(storeName);
		if (rval == null) {
			// The flag is read through its synchronized getter so a concurrent
			// setUseSharedExplorationStore is seen consistently.
			ReportReposHelper.StorageType storageType = isUseSharedExplorationStore() ? ReportReposHelper.StorageType.SHARED : ReportReposHelper.StorageType.PERSONAL;
			// With create false this may return null, in which case nothing is cached and the next
			// call asks the repository again.
			EntryInterface storeFile = _reportReposHelper.getPersonalStorageFileForFQID(storeName,create,storageType);
			if (storeFile != null) {
				rval = new PersonalStorageReportAccess(this,storeFile);
				// The get and put are not done under one lock, so two threads can both miss and
				// create separate accesses; the later put replaces the earlier one in the map.
				_files.put(storeName, rval);
			}
		}
		// Null only when the store does not exist and create was false.
		return rval;
	}

	/**
	 * Remove the specified report store from the cache.
	 * 
	 * @param targetMetadata The metadata target to clear the store for.
	 * 
	 * @throws RemoteException
	 */
	public void clearReportStore(MetadataInterface targetMetadata) throws RemoteException {
		String storeName = targetMetadata.getReposId();
		// Removing only drops the cached access; the stored file itself is untouched. An absent
		// name is a no-op.
		_files.remove(storeName);
	}
	
	/**
	 * Accessor for the ReportReposHelper.
	 * 
	 * @return the helper for repository access.
	 */
	ReportReposHelper getReposHelper() {
		return _reportReposHelper;
	}

	/**
	 * @param lookupKey is a concatenation of entry repos-id, category name and bytes entry name.
	 * @return the raw bytes contained at the given lookup key.
	 * 
	 * @throws IOException if an IO error occurs
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 */
	public byte[] getBytes(String lookupKey) throws IOException, RepositoryException, ServiceException {
		PersonalStorageHolder holder = getBytesDetailed(lookupKey);
		return holder.getBytes();
	}

	/**
	 * @param lookupKey is a concatenation of entry repos-id, category name and bytes entry name.
	 * @return the raw bytes along with other info contained at the given lookup key.
	 * 
	 * @throws IOException if an IO error occurs
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 */
	public PersonalStorageHolder getBytesDetailed(String lookupKey) throws IOException, RepositoryException, ServiceException {
		LookupKeyHelper keyHelper = new LookupKeyHelper(lookupKey);
		// The store is looked up with create false, so reading bytes never creates a store or
		// category.
		PersonalStorageCategory category = getCategory(keyHelper.getStoreName8_8(), keyHelper.getCategoryName());
		if (category==null) {
			// A missing store and a missing category both surface as the same not-found error
			// carrying the full key.
			throw new RepositoryNotFoundException("no content for key '"+lookupKey+"'");
		}
		PersonalStorageHolder rval = new PersonalStorageHolder();
		// The item name, not the full key, selects the bytes inside the category; the holder keeps
		// the full key so it can be looked up again.
		byte[] bytes = category.getBytes(keyHelper.getItemName());
		rval.setLookupKey(lookupKey);
		rval.setName(keyHelper.getItemName());
		rval.setBytes(bytes);	
		return rval;
	}
	
	/**
	 * @return list of all of the report personal storage locations.
	 * Defers to the helper but is here to abstract use of the helper.
	 * 
	 * @throws ServiceException if an error occurs accessing the repository
	 * @throws RemoteException if an error occurs accessing the repository
	 */
	public List<String> getAllReportStoreNames() throws ServiceException, RemoteException {
		return getReposHelper().getAllReportStoreNames();
	}
	
	/**
	 * @param storeName The store the category is at
	 * @param categoryName The name of the category.
	 * @return the category contents.
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 * @throws RemoteException if an error occurs accessing the repository
	 */
	PersonalStorageCategory getCategory(String storeName, String categoryName) throws RepositoryException, ServiceException, RemoteException {
		PersonalStorageReportAccess reportStore = getReportStore(storeName, false);
		PersonalStorageCategory rval;
		if (reportStore==null) {
			// No store means no category; callers must handle null rather than an exception.
			rval = null;
		}
		else {
			rval = reportStore.getCategory(categoryName,false);
		}
		return rval;
	}

	/**
	 * @param key the key to obtain the category reference for.
	 * @return the category contents.
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws RemoteException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 */
	public PersonalStorageCategory getCategory(LookupKeyHelper key) throws RepositoryException, RemoteException, ServiceException {
		return getCategory(key.getStoreName8_8(),key.getCategoryName());
	}

	/**
	 * @return the session this manager works for.
	 */
	SessionContextInterface getSession() {
		return _sessionContext;
	}

	/**
	 * @param name The report name we should remove from cache.
	 */
	void remove(String name) {
		_files.remove(name);
	}
	
	/**
	 * @return The log.
	 */
	Logger getLog() {
		// Lazy creation is unsynchronized; a race may create the logger twice, which is harmless
		// because the same logger is returned for the class.
		if (_log==null) {
			_log = Logger.getLogger(getClass());
		}
		return _log;
	}

	/**
	 * @param useSharedExplorationStore the useSharedExplorationStore to set
	 */
	public synchronized void setUseSharedExplorationStore(boolean useSharedExplorationStore) {
		_useSharedExplorationStore = useSharedExplorationStore;
	}

	/**
	 * Tells ps manager if it should use the shared exploration store or the private stores for explorations
	 * @return the useSharedExplorationStore. true means actions staying at the mgr use the shared exploration store and
	 * false means they use the private stores. This defaults to false.
	 */
	public synchronized boolean isUseSharedExplorationStore() {
		return _useSharedExplorationStore;
	}

	/**
	 * @return the lookup key helper flags that reflects the path to be used with the store.
	 */
	public int getLookupKeyHelperFlags() {
		// Flag 2 selects the shared exploration path and 1 the personal path; categories capture
		// this value when they are created.
		int rval = isUseSharedExplorationStore() ? 2 : 1;
		return rval;
	}
}
