package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.swcomponent.SWComponentPropertyHelper;
import com.ralnoro.bicommon.shared.util.CommonUtils;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryNotFoundException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class determines and does thumbnail activities. The implementation
 * created decides if the shared thumbnail cache or PS should be used.
 */
public abstract class ThumbnailHelper {

	/**
	 * The property name to get thumbnail storage from.
	 */
	private static final String SUPPORT_THUMBNAILS_PROPERTY_NAME = "va.supportSharedThumbnails";
	/**
	 * The default value of the property.
	 */
	private static final boolean SUPPORT_THUMBNAILS_DEFAULT = false;

	/**
	 * Map of component name to whether thumbnails are supported, so that the
	 * property does not have to be looked up all of the time.
	 */
	private static Map<String,Boolean> SUPPORT_MAPPING = Collections.synchronizedMap(new HashMap<String,Boolean>(4));
	
	/**
	 * The session in use.
	 */
	private SessionContextInterface _session;
	
	/**
	 * Personal Storage helper.
	 */
	private PersonalStorageHelper _psHelper;
	
	/**
	 * The manager used by this instance.
	 */
	private PersonalStorageMgr _psMgr;
	
	/**
	 * For logging.
	 */
	private Log _log;

	/**
	 * Instantiates the appropriate implementation of thumbnail helper
	 * per the component being run from and the manager.
	 * @param psMgr for the util to use
	 * @param swComponentName the component running from
	 * @return the thumbnail helper instance
	 */
	public static ThumbnailHelper createHelper(PersonalStorageMgr psMgr, String swComponentName) {
		boolean thumbnailsSupported = thumbnailsSupported(swComponentName);
		// Only the shared variant uses the shared cache; otherwise the suppressed variant is used.
		ThumbnailHelper rval = thumbnailsSupported ? new ThumbnailHelperShared(psMgr) : new ThumbnailHelperSuppressed(psMgr);
		return rval;
	}
	
	/**
	 * Returns whether or not this thumbnail helper class is supporting shared
	 * thumbnail storage. Thumbnail storage support is controlled by the
	 * component property va.supportSharedThumbnails. If it is not set
	 * then the default value in this class applies.
	 * 
	 * @param swComponentName the component to ask question of in particular to get a concept of repository associated with it.
	 * @return true if thumbnails are supported.
	 */
	public static boolean thumbnailsSupported(String swComponentName) {
		// A forced unit test value overrides both the property and the per-component cache.
		if (UNIT_TEST_SUPPORT_FORCED!=null)
			return UNIT_TEST_SUPPORT_FORCED.booleanValue();
		
		// Results are cached per component name for the life of the class, so property changes
		// after the first lookup are not seen.
		Boolean supported = SUPPORT_MAPPING.get(swComponentName);
		if (supported==null) {
			try {
				// A missing property comes back as null and falls through to the default of false.
				String propertyValue = SWComponentPropertyHelper.instance().getProperty(swComponentName,SUPPORT_THUMBNAILS_PROPERTY_NAME, null); 
				supported = CommonUtils.asBool(propertyValue, SUPPORT_THUMBNAILS_DEFAULT);
			}
			catch (RuntimeException e) {
				// A lookup failure is cached as false too, so it is not retried for that
				// component.
				supported = false;
				new LogImpl(ThumbnailHelper.class).log(LogLevel.WARN,e); // warn in case the property lookup failed
			}
			SUPPORT_MAPPING.put(swComponentName, supported);
		}
		return supported; 
	}
	
	/**
	 * @param forceSupported if not null forces the support decision. If null the property decides.
	 * @return the state set before, can be null
	 */
	public static Boolean unitTestForceSupported(Boolean forceSupported) {
		Boolean rval = UNIT_TEST_SUPPORT_FORCED;
		// The static field is not synchronized or volatile; it is meant for single-threaded tests,
		// and callers should restore the returned previous value.
		UNIT_TEST_SUPPORT_FORCED = forceSupported;
		return rval;
	}
	/**
	 * Used by unit tests to force the support decision, avoiding
	 * the property lookup.
	 */
	private static Boolean UNIT_TEST_SUPPORT_FORCED;
	
	/**
	 * @param psMgr the manager this helper uses
	 */
	ThumbnailHelper(PersonalStorageMgr psMgr) {
		_psMgr = psMgr;
		_session = psMgr.getSession();
		try {
			_psHelper = new PersonalStorageHelper(psMgr);
		}
		catch (Exception e) {
			// Checked failures from building the helper are rethrown unchecked so construction
			// cannot yield a half-built helper.
			throw new IllegalStateException(e);
		}
	}
	
	
	/* -- ThumbnailHelper methods for use given thumbnails. -- */
	
	/**
	 * @param entry to fetch thumb nails from
	 * @return list of thumbnails in the category based on the supported/unsupported state.
	 * @throws RepositoryException
	 * @throws IOException
	 * @throws ServiceException 
	 */
	public abstract List<PersonalStorageHolder> getAllThumbnails(EntryInterface entry) throws RepositoryException, IOException, ServiceException;

	/**
	 * @param metadata to fetch thumb nails from
	 * @return list of thumbnails in the category based on the supported/unsupported state.
	 * @throws RepositoryException
	 * @throws IOException
	 * @throws ServiceException 
	 */
	public abstract List<PersonalStorageHolder> getAllThumbnailsExploration(MetadataInterface metadata) throws RepositoryException, IOException, ServiceException;

	/**
	 * Add ThumbNails (as per the support of importing).  The entry is some
	 * item to put the thumbnails in. Based on support might also do other
	 * things. 
	 * @param entry to put thumbnails onto
	 * @param thumbnails to add, these get bytes, they are not needing to be computed
	 * @throws RepositoryException
	 * @throws ServiceException
	 * @throws IOException
	 */
	public abstract void addThumbnails(EntryInterface entry, List<PersonalStorageHolder> thumbnails) throws RepositoryException, ServiceException, IOException;

	/**
	 * @param metadata - reference to an exploration that could or does not have thumbnails
	 * @param thumbnails - thumbnails to add to the exploration
	 * @throws ServiceException
	 * @throws IOException
	 * @throws RepositoryException
	 */
	public abstract void addThumbnailsExploration(MetadataInterface metadata, List<PersonalStorageHolder> thumbnails) throws ServiceException, IOException, RepositoryException;

	/**
	 * Remove the thumbnails from the entry (personal storage report or exploration). How this is handled
	 * may depend on whether or not the shared thumbnails technology is in play.
	 */
	public abstract void clearThumbnails(EntryInterface entry) throws RemoteException, RepositoryException, ServiceException;
	
	/**
	 * Remove the thumbnails from the exploration. How this is handled
	 * may depend on whether or not the shared thumbnails technology is in play.
	 */
	public abstract void clearThumbnailsExploration(MetadataInterface metadata) throws RemoteException, RepositoryException, ServiceException;

	/**
	 * @param entry to get thumbnail keys from
	 * @return The list of keys for fetching later in supported mode, or null when not supported
	 * @throws RepositoryException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public abstract List<String> getAllThumbnailKeys(EntryInterface entry) throws RepositoryException, ServiceException, RemoteException;

	/**
	 * @param metadata is the exploration metadata
	 * @return The list of keys for fetching later in supported mode, or null when not supported
	 * @throws RepositoryException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public abstract List<String> getAllThumbnailKeysExploration(MetadataInterface metadata) throws RepositoryException, ServiceException, RemoteException;


	/**
	 * Gets the thumbnail for the given key.
	 * 
	 * @param lookupKey is a concatenation of entry repos-id, category name and bytes entry name. But in shared thumbnails it is just the simple key.
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws IOException if an IO error occurs
	 * @throws ServiceException
	 */
	public abstract PersonalStorageHolder getThumbnail(String lookupKey) throws RepositoryException, IOException, ServiceException;


	/**
	 * Like {@link #getThumbnail(String)} but for a bunch of thumbnails.
	 * 
	 * @param thumbnailLookupKeys as produced by {@link #getAllThumbnailKeys(EntryInterface)} of some entry.
	 * @return the thumbnails for the keys
	 * 
	 * @throws RepositoryException if an error occurs accessing the repository
	 * @throws ServiceException if an error occurs accessing the repository
	 * @throws IOException if an IO error occurs
	 */
	public abstract List<PersonalStorageHolder> getAllThumbnails(String[] thumbnailLookupKeys) throws RepositoryException, ServiceException, IOException;

	/* -- helper methods -- */

	/**
	 * For an exploration or report fetches the entry object.
	 * @param metadataReposKey the repository key of the metadata
	 * @return entry
	 * @throws RemoteException 
	 * @throws ServiceException 
	 * @throws IllegalArgumentException if metadataReposKey has the length of a repos id (17)
	 * @throws RepositoryNotFoundException if the metadata is not found
	 */
	public EntryInterface getEntry(String metadataReposKey) throws RemoteException, ServiceException, RepositoryNotFoundException {
		// A 17-character value is taken as a repos id passed by mistake instead of a repos key,
		// and is rejected before any server call.
		if (metadataReposKey.length()==17) { 
			throw new IllegalArgumentException("Code Bug: Illegal key("+metadataReposKey+") probably MetadataInterface.getReposId(), SHOULD be MetadataInterface.getReposKey()");
		}
		ServerInterface serverInterface= getSession().getUserContext().getAuthServer();
		// The cache is bypassed so the entry reflects current repository state.
		boolean bypassCache = true; // shouldn't ever read old cached entries 
		MetadataInterface metadata = serverInterface.fetch(metadataReposKey,bypassCache);
		if (metadata==null)
			throw new RepositoryNotFoundException(metadataReposKey);
		// The cast assumes the metadata's service object is a repository entry; other types fail
		// with a ClassCastException.
		EntryInterface rval = (EntryInterface)metadata.newServiceObject();
		return rval;
	}

	/**
	 * @param reportOrExplorationMeta a business rep or an exploration
	 * @return true if the metadata relates to a report, false if an exploration.
	 */
	public boolean isReport(MetadataInterface reportOrExplorationMeta) {
		boolean rval;
		try {
			String type = reportOrExplorationMeta.getType();
			// Any type starting with Report counts as a report; null, other types, or an error
			// reading the type count as an exploration.
			rval = type!=null && type.startsWith("Report");
		}
		catch (Exception e) {
			rval = false;
		}
		return rval;
	}

	/**
	 * @return The log.
	 */
	protected Log getLog() {
		if (_log==null) {
			_log = new LogImpl(this);
		}
		return _log;
	}

	/**
	 * @return the session in use.
	 */
	SessionContextInterface getSession() {
		return _session;
	}

	/**
	 * @return the personal storage helper.
	 */
	PersonalStorageHelper getPsHelper() {
		return _psHelper;
	}

	/**
	 * @return the personal storage manager.
	 */
	PersonalStorageMgr getPsMgr() {
		return _psMgr;
	}

}
