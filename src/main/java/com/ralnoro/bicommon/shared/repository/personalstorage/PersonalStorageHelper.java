/*
 * Reads stored bytes and category listings through the PersonalStorageMgr given at construction,
 * which every method uses. Single lookups pass errors on to the caller, while getMultiBytes skips
 * keys that fail, and the category methods turn a null category into an empty list.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class PersonalStorageHelper {

	private SessionContextInterface _session;
	private PersonalStorageMgr _mgr;

	
	public PersonalStorageHelper(PersonalStorageMgr mgr) throws RemoteException, ServiceException {
		_mgr=mgr;
		_session=mgr.getSession();
	}

	/**
	 * @param lookupKey
	 * @return a bunch of bytes from the PSM
	 */
	public byte[] getBytes(String lookupKey) throws IOException, RepositoryException, ServiceException {
		byte[] rval = getPSM().getBytes(lookupKey);
		return rval;
	}
	
	/**
	 * Results follow the order of lookupKeys because a LinkedHashMap keeps insertion order. A key
	 * whose read throws any exception is logged at info level and left out, so the map may hold
	 * fewer entries than were asked for.
	 */
	public LinkedHashMap<String, byte[]> getMultiBytes(List<String> lookupKeys) {
		LinkedHashMap<String, byte[]> rval = new LinkedHashMap<String, byte[]>();
		PersonalStorageMgr psm = getPSM();
		for(String lookupKey:lookupKeys) {
			try {
				byte[] bytes = psm.getBytes(lookupKey);
				rval.put(lookupKey, bytes);
			} catch(Exception e) {
				if(getLog().isInfoEnabled()) {
					getLog().info("cannot find "+lookupKey, e);
				}
			}
		}
		
		return rval;
	}

	public List<String> getCategoryKeys(String source8_8, String categoryName) throws RepositoryException, RemoteException, ServiceException {
		PersonalStorageCategory category = getPSM().getCategory(source8_8, categoryName);
		// A null category yields the shared immutable empty list, so callers must not add to the
		// result.
		List<String> rval = category == null ? Collections.EMPTY_LIST : category.getAllLookupKeys();
		return rval;
	}

	public List<PersonalStorageHolder> getCategoryItems(String source8_8, String categoryName) throws RepositoryException, IOException, ServiceException {
		PersonalStorageCategory category = getPSM().getCategory(source8_8, categoryName);
		List<PersonalStorageHolder> rval = category == null ? Collections.EMPTY_LIST : category.getAllHolders();
		return rval;
	}
	
	private Logger getLog() {
		return getPSM().getLog();
	}

	private PersonalStorageMgr getPSM() {
		return _mgr;
	}
}
