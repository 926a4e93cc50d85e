package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.report.repository.CacheInterface;
import com.ralnoro.report.repository.CacheItemInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryIOException;
import com.ralnoro.report.repository.RepositoryNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Cache category represents a collection of cache items that have the same store name and same category name<br>
 * Cache items are stored with the a lookup key.<br>
 */
public class PersonalStorageCategory {
	
	private Logger __log;
	/**
	 * A single helper is shared by every call; only the item name changes between calls, which is
	 * why getLookupKey is synchronized.
	 */
	private LookupKeyHelper _lookupKeyHelper;
	private PersonalStorageReportAccess _PersonalStorageReportAccess;
	private CacheInterface _cache;
	
	PersonalStorageCategory(
		PersonalStorageReportAccess personalStorageReportAccess, 
		String cacheName,
		CacheInterface cache,
		int lookupKeyHelperFlags, EntryInterface storeFile) {
		
		_PersonalStorageReportAccess = personalStorageReportAccess;
		_cache = cache;
		// The item name starts as null and is filled in per call by getLookupKey; the timestamp is
		// fixed at construction from the store file.
		_lookupKeyHelper = new LookupKeyHelper(_PersonalStorageReportAccess.getName(), cacheName, null, lookupKeyHelperFlags,
				ThumbnailHelperShared.getModTime(storeFile));
	}
	
	public String toString() {
		return "PersonalStorageCategory: "+ _lookupKeyHelper.getStoreName8_8() + ":" + _lookupKeyHelper.getCategoryName();
	}

	/**
	 * 
	 * @return a count of the items in the cache category
	 */
	public int getCount() {
		return getNames().size();
	}

	/**
	 * @return a sorted list of the items in the cache category by item name
	 */
	public List<String> getNames() {
		// getAllCacheItems turns list failures into an empty list, so repository errors look like
		// an empty category.
		List<CacheItemInterface> items = getAllCacheItems();
		if(items == null) {
			return Collections.emptyList();
		}
		List<String> rval = new ArrayList<String>(items.size());
		for (CacheItemInterface item : items) {
			rval.add(item.getName());
		}
		Collections.sort(rval);
		return rval;
	}

	private List<CacheItemInterface> getAllCacheItems() {
		List<CacheItemInterface> items = null;
		try {
			// Throws NullPointerException after deleteCategory, because that call sets _cache to
			// null.
			items = _cache.list(null);
		} catch (RepositoryException e) {
			items = Collections.emptyList();
		}
		return items;
	}
	
	/**
	 * generate a lookup key which can be used to uniquely identify an item
	 * in the cache.
	 * @param name the name for which a lookup key is required.
	 * @return the lookup key
	 */
	public synchronized String getLookupKey(String name) {
		// setItemName and genLookupKey must run together under the lock, or another thread could
		// change the name between the two calls.
		_lookupKeyHelper.setItemName(name);
		String rval = _lookupKeyHelper.genLookupKey();
		return rval;
	}
	
	/**
	 * 
	 * @return the lookup keys of all items in this category, sorted by item name
	 */
	public List<String> getAllLookupKeys() {
		List<String> names = getNames();
		List<String> rval = new ArrayList<String>(names.size());
		for (String name : names) {
			rval.add(getLookupKey(name));
		}
		return rval;
	}


	/**
	 * 
	 * @return a name, lookup key and bytes of all items in this folder
	 * @throws IOException 
	 * @throws SecurityException 
	 * @throws RepositoryIOException 
	 * @throws RepositoryException 
	 */
	public List<PersonalStorageHolder> getAllHolders() throws RepositoryException, RepositoryIOException, SecurityException, IOException {
		List<CacheItemInterface> items = getAllCacheItems();
		if(items == null) {
			return Collections.emptyList();
		}
		List<PersonalStorageHolder> rval = new ArrayList<PersonalStorageHolder>(items.size());
		for (CacheItemInterface cacheItem : items) {
			String name = cacheItem.getName();
			String lookupKey = getLookupKey(name);
			// Each item is read fully into memory; the first failing read aborts the whole list.
			byte[] bytes = getBytes(cacheItem.getInputStream());
			PersonalStorageHolder holder = new PersonalStorageHolder(name, lookupKey, bytes);
			rval.add(holder);			
		}
		return rval;
	}

	/**
	 * @param itemName
	 * @return a PersonalStorageHolder for a specific item
	 * @throws IOException 
	 * @throws RepositoryException 
	 */
	public PersonalStorageHolder getHolder(String itemName) throws IOException, RepositoryException {
		byte[] bytes = getBytes(itemName);
		PersonalStorageHolder rval = new PersonalStorageHolder(itemName, getLookupKey(itemName), bytes);
		return rval;
	}
	

	public byte[] getBytes(String name) throws IOException, RepositoryException {
		InputStream in = getInputStream(name);
		// Streams from getInputStream are consumed here; whether they get closed depends on
		// ReportReposHelper.copy.
		return getBytes(in);
	}
	
	/**
	 * @param in
	 * @return all bytes from this input stream as a byte array
	 * @throws IOException
	 */
	private byte[] getBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
        ReportReposHelper.copy(in, out);
        // The output is closed before toByteArray so any close error is thrown instead of being
        // lost.
        ReportReposHelper.closeAndThrowAnyIOException(out);
        byte[] rval = out.toByteArray();
        return rval;
	}
	
	/**
	 * 
	 * @param name
	 * @return an input stream associated with the specified cache item.
	 * @throws RepositoryException
	 */
	public InputStream getInputStream(String name) throws RepositoryException {
		// A missing item throws RepositoryNotFoundException, unlike deleteItem, which ignores
		// missing items.
		CacheItemInterface item = getItem(name, false);
		if(item == null) {
			throw new RepositoryNotFoundException(name);
		}
		InputStream rval = item.getInputStream();
		return rval;
	}
	
	/**
	 * @param name
	 *            the name of the item for which an output stream is required
	 *            may already exist, if not
	 * @return an OutputStream into which the item can be stored
	 * @throws RepositoryException
	 */
	public OutputStream getOutputStream(String name) throws RepositoryException {
		// Creates the item if it does not exist, so a write to a new name never fails for being
		// missing.
		CacheItemInterface item = getItem(name, true);
		OutputStream rval = item.getOutputStream();
		return rval;
	}
	
	/**
	 * Delete the named item, if it exists
	 * @param name
	 * @throws RepositoryException
	 */
	public void deleteItem(String name) throws RepositoryException {
		CacheItemInterface item = getItem(name, false);
		if (item != null) {
			item.delete();
			if (getLog().isDebugEnabled()) {
				getLog().debug("Deleted: " + getLookupKey(name));
			}
		}
	}
	
	public void deleteCategory() throws RepositoryException {
		// The order matters: the backing cache is deleted first, and the category is removed from
		// the access object only if that deletion does not throw.
		_cache.delete();
		_cache = null;
		_PersonalStorageReportAccess.remove(_lookupKeyHelper.getCategoryName());
	}
	
	/**
	 * Method to get the specified item from the backing repository.
	 * 
	 * @param name
	 *            the name of the item for which an CacheItem is needed
	 * @param create
	 *            indicates whether item should be created if it does not already
	 *            exist
	 * @return the CacheItem
	 * @throws RepositoryException
	 */
	private CacheItemInterface getItem(String name, boolean create)
			throws RepositoryException {
		CacheItemInterface rval;
		try {
			// A missing item is signalled by RepositoryNotFoundException, not by a null return;
			// other repository errors pass through.
			rval = _cache.get(name);
		} catch (RepositoryNotFoundException e) {
			if (create) {
				rval = _cache.create(name);
				if (getLog().isDebugEnabled()) {
					getLog().debug("Created: " + getLookupKey(name));
				}
			} else {
				rval = null;
			}
		}
		return rval;
	}

	private Logger getLog() {
		if (__log == null)
			__log = Logger.getLogger(getClass().getName());
		return __log;
	}

}
