package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.swcomponent.SWComponentPropertyHelper;
import com.ralnoro.bicommon.shared.util.CommonUtils;
import com.ralnoro.entities.GUID;
import com.ralnoro.report.repository.AdapterFactory;
import com.ralnoro.report.repository.DirectoryInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.Repository;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryFactory;
import com.ralnoro.report.repository.RepositoryIOException;
import com.ralnoro.report.repository.RepositoryNotFoundException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Wraps a session's report repository and metadata server: resolves directories and entries,
 * assigns GUIDs, locates the personal or shared store folder, and copies streams.
 */
public class ReportReposHelper {

	/**
	 * Shared by all instances; getAllReportStoreNames logs through its own logger instead.
	 */
	private static final Logger logger = Logger
			.getLogger(ReportReposHelper.class);

	public static final String PERSONAL_STORE_FOLDER_NAME = "onebi_Personal_Store";

	private static final String SHARED_PERSONAL_STORE_PROPERTY_NAME = "va.sharedStoreFolder";
	/**
	 * Used only when the property is not configured; it is already a full SBIP URL, so the
	 * normalisation below leaves it unchanged.
	 */
	private static final String SHARED_PERSONAL_STORE_URL_DEFAULT = "SBIP://METASERVER/System/Applications/SAS Visual Analytics/Common/VA shared store(Folder)";

	/** cached value of the shared personal store url */
	private static String SHARED_PERSONAL_STORE_URL;

	/**
	 * Both fields are set once in the constructor and the auth server is reused for every metadata
	 * lookup and refresh.
	 */
	private SessionContextInterface _session;
	private ServerInterface _serverInterface;

	/**
	 * Constructor
	 * 
	 * @param session
	 */
	public ReportReposHelper(SessionContextInterface session) {
		// Checked service and remote failures become IllegalStateException, so callers of the
		// constructor have nothing checked to catch.
		try {
			_session = session;
			_serverInterface = session.getUserContext().getAuthServer();
		} catch (ServiceException e) {
			throw convertToIllegalState(e);
		} catch (RemoteException e) {
			throw convertToIllegalState(e);
		}
	}

	/**
	 * Attempts to return directory corresponding to the specified PathUrl and
	 * optional metadata FolderInterface.
	 * 
	 * @param optionalMetadataFolder if optionFolder is not null, then this method will try to
	 * return Metadata relative path data.
	 * @param pathUrl
	 * @return
	 * @throws RepositoryException
	 *             if directory not found.
	 */
	@SuppressWarnings("deprecation")
	public DirectoryInterface getReportReposDir(FolderInterface optionalMetadataFolder, PathUrl pathUrl) throws RepositoryException {
		// A new factory is built on each call; a null repository means the path is not served by
		// any report repository and becomes an exception here.
		Repository reportRepos = new RepositoryFactory(_session)
				.getReportRepository(pathUrl);
		if (reportRepos == null) {
			String errorMsg = "Unable to get report repository for pathUrl: "
					+ (pathUrl != null ? pathUrl.toString() : "NULL");
			logger.error(errorMsg);

			throw new RepositoryException(errorMsg);
		}
		DirectoryInterface rval;
		if(optionalMetadataFolder == null){
			rval = reportRepos.getDirectory(pathUrl);
		} else {
			try {
				// Any failure of the folder-relative lookup, checked or runtime, falls back to the
				// plain path lookup, so a bad folder argument never fails the call by itself.
				rval = reportRepos.getDirectory(optionalMetadataFolder, pathUrl);				
			} catch (RepositoryException e){
				// in case metadata data not available
				rval = reportRepos.getDirectory(pathUrl);
			} catch (RuntimeException e){
				// in case metadata data not available
				rval = reportRepos.getDirectory(pathUrl);
			}
		}
		return rval;
	}

	/**
	 * Provide the supplied Metadata object is for a 'file' this Entry API
	 * provide access to that file.
	 * 
	 * @param theReportAsMetadata
	 * @return EntryInterface file holder
	 * @throws IllegalArgumentException
	 *             - if theReportAsMetadata is a folder
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	@SuppressWarnings("deprecation")
	public EntryInterface getEntry(MetadataInterface theReportAsMetadata)
			throws IllegalArgumentException, RemoteException, ServiceException {

		// The service object is adapted before the folder check so the error message can show the
		// adapted entry.
		Object entry = theReportAsMetadata.newServiceObject();
		EntryInterface rval = AdapterFactory.adaptEntry(entry);
		if (entry instanceof DirectoryInterface) {
			throw new IllegalArgumentException(
					"This method intended for 'reports', a 'folder' was provided: "
							+ rval);
		}
		return rval;
	}

	/**
	 * Creates an empty report file with required extension based on specified
	 * type.
	 *
	 * @param dir
	 *            the directory to create report file in
	 * @param fileName
	 *            the file name
	 * @param reposType
	 *            the type of repository
	 * @return newly created report file entry
	 */
	public EntryInterface createEntry(DirectoryInterface dir, String fileName,
			ReportReposType reposType) throws RepositoryException {

		// Only UNKNOWN has create disabled, so this rejects exactly that type.
		if (!reposType.isCreateSupported()) {
			throw new IllegalArgumentException(reposType.getType()
					+ " is not valid for file creation");
		}
		return createEntry(dir, fileName, reposType.getType());
	}

	public EntryInterface createEntry(DirectoryInterface dir, String fileName,
			String reposType) throws RepositoryException {
		// The repository name is encoded as "name/type", e.g. "abc/Report.BI".
		String encodedName = fileName + "/" + reposType;
		EntryInterface rval = dir.createEntry(encodedName);

		// assign new GUID for new report
		try {
			// Only Report.BI entries get a GUID on creation; the other types keep whatever the
			// server gives them.
			if (ReportReposType.REPORT_BI.equalsType(reposType)) {
				getGUID(rval, true);
			}
			return rval;
		} catch (RemoteException e) {
			throw new RepositoryException(e, "Unexpected error");
		} catch (ServiceException e) {
			throw new RepositoryException(e, "Unexpected error");
		}
	}

	/**
	 * Returns the GUID of the metadata object behind the specified entry.
	 *
	 * @param entry
	 * @param createIfMissing
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public String getGUID(EntryInterface entry, boolean createIfMissing)
			throws RemoteException, ServiceException {

		return getGUID((MetadataInterface) entry.getMetadataObject(),
				createIfMissing);
	}

	/**
	 *
	 * @param metadata
	 * @param createIfMissing
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public String getGUID(
			MetadataInterface metadata,
			boolean createIfMissing)
					throws RemoteException, ServiceException {
		// The GUID is read three ways in order: cached value, then after refreshing both the
		// object and the server entity, then a newly generated one.
		String rval = metadata.getGUID();
		if (CommonUtils.isEmpty(rval)) {
			metadata.refresh();
			_serverInterface.refreshEntity(metadata);

			rval = metadata.getGUID();
			// A new GUID is written only when asked to and when the caller has WriteMetadata;
			// otherwise an empty or null value is returned.
			if (CommonUtils.isEmpty(rval) && createIfMissing && metadata.isAuthorized("WriteMetadata")) {
				String guid = generateGUID();
				metadata.setGUID(guid);
				metadata.update();
				rval = guid;
			}
		}
		return rval;
	}

	/**
	 * If file does not have a GUID, attempt to add one using the adminUser
	 * session.
	 *
	 * @param metadata
	 * @param userService
	 * @param unrestrictedUserId
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public synchronized String getGUIDUseAdmin(MetadataInterface metadata,
			UserServiceInterface userService, String unrestrictedUserId)
					throws ServiceException, RemoteException {
		// TODO don't we know before we get here if admin is valid???
		String rval = getGUID(metadata, true);

		// When the caller cannot write the GUID, the same object is fetched through the
		// unrestricted user's server, bypassing cache, and written there.
		if (CommonUtils.isEmpty(rval)) {
			UserContextInterface admin = userService.getUser(unrestrictedUserId);
			if (admin == null) {
				throw new ServiceException("getGUIDUseAdmin() failed, could not obtain admin ("
						+ unrestrictedUserId + ")");
			}
			ServerInterface adminServer = admin.getAuthServer();
			MetadataInterface adminMeta = adminServer.fetch(metadata
					.getReposKey(), true);
			String guid = adminMeta.getGUID();
			if (CommonUtils.isEmpty(guid)) {
				guid = generateGUID();
				adminMeta.setGUID(guid);
				adminMeta.update();
			}

			// The caller's copy is refreshed so later reads through this session see the GUID
			// written under the admin session.
			metadata.refresh();
			_serverInterface.refreshEntity(metadata);
			rval = guid;
		}
		return rval;
	}

	/**
	 * Generates a new GUID string.
	 *
	 * @return a new random GUID
	 */
	public static String generateGUID() {
		String origGuid = GUID.newGUID();

		return origGuid;
	}

	/**
	 * Returns whether the specified file is a "Report.BI" or "Report" file.
	 *
	 * @param file repository file
	 * @return true if file is a "Report.BI" or "Report" file
	 */
	public static boolean isBIReport(EntryInterface file) {
		ReportReposType rrType = getReposType(file);
		// Both the current and the older report type count as BI reports; UNKNOWN never matches.
		boolean rval = rrType.equals(ReportReposType.REPORT_BI)
				|| rrType.equals(ReportReposType.REPORT_OLD_STYLE);
		return rval;
	}

	public static ReportReposType getReposType(EntryInterface file) {
		String type = getReposTypeStr(file);
		ReportReposType rval = typeToReposType(type);
		return rval;
	}

	public static ReportReposType getReposType(MetadataInterface metadata) {
		String type = getReposTypeStr(metadata);
		ReportReposType rval = typeToReposType(type);
		return rval;
	}

	/**
	 * Return metadata repository type descriptor name for specified file.
	 *
	 * @param file repository file
	 * @return metadata repository type descriptor name for specified file.
	 */
	public static String getReposTypeStr(EntryInterface file) {
		MetadataInterface metadata = (MetadataInterface) file.getMetadataObject();
		return getReposTypeStr(metadata);
	}

	/**
	 * Return metadata repository type descriptor name for specified file.
	 *
	 * @param metadata metadata object
	 * @return metadata repository type descriptor name for specified file.
	 */
	public static String getReposTypeStr(MetadataInterface metadata) {
		try {
			TypeDescriptorInterface descriptor = metadata.getTypeDescriptor();
			String typeName = descriptor.getTypeName();
			return typeName;
		} catch (ServiceException e) {
			// Lookup failures surface unchecked, so the static type helpers declare no checked
			// exceptions.
			throw convertToIllegalState(e);
		} catch (RemoteException e) {
			throw convertToIllegalState(e);
		}
	}

	private static IllegalStateException convertToIllegalState(Exception e) {
		// Already-unchecked state exceptions pass through unwrapped so they are not nested twice.
		if (e instanceof IllegalStateException) {
			return (IllegalStateException) e;
		} else {
			return new IllegalStateException("Unexpected remote service exception", e);
		}
	}

	/**
	 * Maps "type name" string to corresponding {@link ReportReposType}. <br>
	 * <b>Note:</b> Null is never returned.
	 *
	 * @param type
	 *            type string, not null
	 * @return non null enum entry, {@link ReportReposType#UNKNOWN} if unknown
	 */
	public static ReportReposType typeToReposType(String type) {
		// A type string not in the map, including "Unknown" or null, maps to UNKNOWN.
		ReportReposType rval = REPOS_TYPES.get(type);
		if (rval == null) {
			rval = ReportReposType.UNKNOWN;
		}
		return rval;
	}

	/**
	 * Built once at class load; UNKNOWN is removed so only real types map, and typeToReposType
	 * supplies it as the fallback.
	 */
	private static final Map<String, ReportReposType> REPOS_TYPES;
	static {
		// excludes UNKNOWN as its the fallback value
		HashMap<String, ReportReposType> types = new HashMap<String, ReportReposType>();
		for (ReportReposType type : ReportReposType.values()) {
			types.put(type.getType(), type);
		}
		types.remove(ReportReposType.UNKNOWN.getType());
		REPOS_TYPES = types;
	}

	/**
	 * Get a {@link MetadataInterface} object for the supplied uri.
	 *
	 * @param url
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public MetadataInterface getMetadataFromUrl(PathUrl url)
			throws ServiceException, RemoteException {
		MetadataInterface rval = _serverInterface.getObjectByPath(url);
		return rval;
	}

	/**
	 * Get the {@link MetadataInterface} for the supplied key. May return an
	 * Entity instead, as no type constraint is provided.
	 *
	 * @param reposOrEntityKey
	 * @param bypassCache
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public MetadataInterface getMetadataFromReposKey(String reposOrEntityKey,
			boolean bypassCache) throws ServiceException, RemoteException {
		MetadataInterface rval = _serverInterface.fetch(reposOrEntityKey,
				bypassCache);
		return rval;
	}

	/**
	 * Returns the "onebi_Personal_Store" folder within the user/system apps
	 * folder.
	 *
	 * @param create
	 *            whether to create or not
	 * @param storageType
	 *            type of storage personal or shared
	 * @return "onebi_Personal_Store" folder within the user apps folder, null
	 *         if not found and create is false
	 */
	public FolderInterface getPersonalStoreFolder(boolean create, StorageType storageType)
			throws ServiceException, RemoteException {

		// The cache is checked first so repeated calls within 60 seconds make no server round
		// trips.
		FolderInterface rval = _folderCache.getFolder(storageType);
		if (rval == null) {
			// TODO do we need to sync, TEST!!!
			if (storageType == StorageType.PERSONAL) {
				String userName = null;
				Filter filter = null;
				UserFolderType folderType = UserFolderType.APPFOLDER;
				// Null user name and filter ask for the current session user's application folder.
				FolderInterface appFolder = _serverInterface.getHomeFolder(
						userName, folderType, filter);

				rval = appFolder.getSubfolder(PERSONAL_STORE_FOLDER_NAME);
				// The subfolder is created and persisted only on request; otherwise a missing
				// folder returns null.
				if (rval == null && create) {
					rval = appFolder.makeSubfolder(PERSONAL_STORE_FOLDER_NAME);
					rval.update();
				}
			} else {
				// The resolved shared URL is cached in a static field for the JVM, so a later
				// change to the property is not picked up.
				String urlStr = SHARED_PERSONAL_STORE_URL;
				if (urlStr == null) {
					String swComponentName = null; // use default
					String propName = SHARED_PERSONAL_STORE_PROPERTY_NAME;
					String propDefault = SHARED_PERSONAL_STORE_URL_DEFAULT;
					String path = SWComponentPropertyHelper.instance().getProperty(swComponentName,
							propName, propDefault);
					String pathLC = CommonUtils.safeToLowerCase(path);

					StringBuilder urlBuilder = new StringBuilder(100);
					if (!pathLC.startsWith("sbip://")) {
						urlBuilder.append("SBIP://METASERVER");
						if (!pathLC.startsWith("/")) {
							urlBuilder.append("/");
						}
					}
					urlBuilder.append(path);
					if (!pathLC.endsWith("(folder)")) {
						urlBuilder.append("(Folder)");
					}
					urlStr = urlBuilder.toString();
					SHARED_PERSONAL_STORE_URL = urlStr;
				}
				PathUrl rvalUrl = new PathUrl(urlStr);
				rval = (FolderInterface) _serverInterface
						.getObjectByPathFilter(rvalUrl);
				if(rval == null) {
					// Unlike the personal folder, a missing shared folder is always an error, even
					// when create is false.
					throw new ServiceException("Could not locate required folder: " + urlStr);
				}
			}
			// Storing any folder resets the expiry time for every cached type.
			_folderCache.setFolder(storageType, rval);
		}
		return rval;
	}

	/*** partial cache implementation to 'cache' the personal store folder ***/
	private FolderCache _folderCache = new FolderCache();

	/**
	 * Primitive 'cache' implementation which caches the specified folder for up to 60 seconds.
	 */
	private static class FolderCache {

		/**
		 * 60 000 ms, i.e. 60 seconds.
		 */
		private static final long DURATION = 60 * 1000L;

		private long _expireTime;

		private Map<StorageType, FolderInterface> _folders = new HashMap<StorageType, FolderInterface>(
				4);

		/** Return a cached folder which has not passed it's expire time, may be null */
		public FolderInterface getFolder(StorageType storageType) {
			FolderInterface rval = null;
			// Once expired, every type is dropped at once, because one expiry time covers all of
			// them.
			if (_expireTime > System.currentTimeMillis()) {
				rval = _folders.get(storageType);
				// TODO update to avoid return null if folder no longer valid!!!!
			} else {
				_folders.clear();
			}
			return rval;
		}

		/** Cache the specified folder for storageType */
		public void setFolder(StorageType storageType, FolderInterface folder) {
			// Unsynchronised state; one cache per helper instance.
			_expireTime = System.currentTimeMillis() + DURATION;
			_folders.put(storageType, folder);
		}
	}

	/** Identifies folder 'type', Personal or Shared */
	public enum StorageType {
		PERSONAL, SHARED;
	}

	/**
	 * Returns the report storage {@link EntryInterface} file for this OneBI
	 * web application server's FQID_8dot8. If the file does not exist and
	 * create is true, it creates one with no content.
	 *
	 * @param create
	 *            whether to create or not
	 * @param storageType
	 *            type of storage personal or shared
	 * @return the report storage entry if exists, else null
	 * @throws RepositoryIOException
	 * @throws RepositoryException
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws IllegalStateException
	 */
	public EntryInterface getPersonalStorageFileForFQID(String fqid_8dot8, boolean create, StorageType storageType)
			throws ServiceException, RemoteException, RepositoryIOException, RepositoryException, IllegalStateException {

		// Returns null when the folder is missing and create is false, or when the file is missing
		// and create is false.
		EntryInterface rval = null;
		// three cases to handle here, onebi/Personal folder exists, needs to be created, or does not exist and does not need to be created

		FolderInterface psFolder = getPersonalStoreFolder(create, storageType);
		if(psFolder != null) {
			PathUrl psFolderUrl = psFolder.getPathUrl();
			// return the report storage file for the "sbip://-style paths
			Repository reportRepos =
					new RepositoryFactory(_session)
			.getReportRepository(psFolderUrl);
			if (reportRepos == null) {
				String errorMsg =
						"Unable to get report repository for pathUrl: "
								+ (psFolderUrl != null ? psFolderUrl.toString() : "NULL");
				logger.error(errorMsg);

				throw new RepositoryException(errorMsg);
			}
			DirectoryInterface reportReposDir = reportRepos
					.getDirectory(psFolderUrl);

			// The storage file is named directly by the FQID.
			String personalStoreFileName = toPersonalStoreFileName(fqid_8dot8);
			try {
				// Only a not-found failure triggers creation; other repository errors propagate.
				rval = reportReposDir.getEntry(personalStoreFileName);
			} catch (RepositoryNotFoundException e) {
				if (create) {
					rval = createEntry(reportReposDir, personalStoreFileName, ReportReposType.BI_REPORT_STORAGE);
				} else {
					rval = null;
				}
			}
		}
		return rval;
	}

	/** @return the appropriate file name for this fqid */
	private String toPersonalStoreFileName(String srvFqid_8dot8) {
		return srvFqid_8dot8;
	}

	/**
	 * Get String list of all Report Storage names = "srv-fqid-8dot8-value"
	 * strings.
	 *
	 * @return all Report Storage names on this server.
	 */
	public List<String> getAllReportStoreNames() throws RemoteException,
	ServiceException {
		List<String> rval = new ArrayList<String>();
		FolderInterface myDir = getPersonalStoreFolder(false, StorageType.PERSONAL);
		if (myDir != null) {
			List<MetadataInterface> files = myDir.getItems();
			for (MetadataInterface file : files) {
				String name = file.getName();
				// Store names are expected to be exactly 17 characters; any other item is logged
				// and skipped.
				if (name.length() == 17) {
					rval.add(name);
				} else {
					Logger.getLogger(getClass()).warn(
							"unexpected file encountered: "
									+ file);
				}
			}
		}
		return rval;
	}

	/**
	 * Copy bytes from an {@link InputStream} to an {@link OutputStream},
	 * automatically closing the input stream before returning. The output
	 * stream is not closed automatically.
	 *
	 * @param input
	 *            the {@link InputStream} to read from
	 * @param output
	 *            the {@link OutputStream} to write to
	 * @throws IOException
	 *             in case of an I/O problem
	 */
	public static void copy(InputStream input, OutputStream output)
			throws IOException {
		try {
			// Reads up to 2000 bytes at a time; the input is closed even on failure, the output
			// never.
			byte[] buffer = new byte[2000];
			for (;;) {
				int bytesRead = input.read(buffer);
				if (bytesRead == -1) {
					// EOF
					break;
				}
				output.write(buffer, 0, bytesRead);
			}
		} finally {
			// close input but ignore close exceptions
			closeAndIgnoreAnyIOException(input);
		}
	}

	/**
	 * Copy chars from a {@link Reader} to a {@link Writer}, automatically
	 * closing the input before returning. The output stream is not closed
	 * automatically.
	 *
	 * @param input
	 *            the {@link Reader} to read from
	 * @param output
	 *            the {@link Writer} to write to
	 * @throws IOException
	 *             in case of an I/O problem
	 */
	public static void copy(Reader input, Writer output) throws IOException {
		try {
			char[] buffer = new char[2000];
			for (;;) {
				int charsRead = input.read(buffer);
				if (charsRead == -1) {
					// EOF
					break;
				}
				output.write(buffer, 0, charsRead);
			}
		} finally {
			// close input
			closeAndIgnoreAnyIOException(input);
		}
	}

	/**
	 * Copy bytes from an {@link InputStream} to an {@link OutputStream},
	 * automatically closing both streams before returning.
	 *
	 * @param input
	 *            the {@link InputStream} to read from
	 * @param output
	 *            the {@link OutputStream} to write to
	 * @throws IOException
	 *             - thrown if copy and output.close fails
	 */
	public static void copyAndCloseOutput(InputStream input,
			OutputStream output) throws IOException {
		try {
			copy(input, output);
		} finally {
			// close output
			try {
				// A close failure on the output is thrown, but if the copy already threw, this
				// close exception replaces it.
				closeAndThrowAnyIOException(output);
			} catch (IOException ioe) {
				throw ioe;
			}
		}
	}

	/**
	 * Attempts to close the specified object (which may be null) ignoring any IOExceptions
	 *PS this method is deprecated b/c it's misleading, as it doesn't handle all exceptions!
	 *
	 * @deprecated
	 */
	@Deprecated
	public static void close(Closeable closable) {
		closeAndIgnoreAnyIOException(closable);
	}

	/**
	 * Attempts to close the specified object (which may be null),
	 * re-throwing any IOException.
	 *
	 * @throws IOException re-throws any IOException thrown by close()
	 */
	public static void closeAndThrowAnyIOException(Closeable closable) throws IOException {
		// Null is accepted and does nothing.
		IOException ioe = closeAndReturnAnyIOException(closable);
		if (ioe != null)
			throw ioe;
	}

	/**
	 * Attempts to close the specified object (which may be null),
	 * ignoring any IOExceptions
	 */
	public static void closeAndIgnoreAnyIOException(Closeable closable) {
		closeAndReturnAnyIOException(closable);
	}

	/**
	 * Attempts to close the specified object (which may be null),
	 * returning any IOException thrown by close()
	 */
	public static IOException closeAndReturnAnyIOException(Closeable closable) {
		IOException ioe = null;
		// Only IOException is caught; runtime exceptions from close still propagate.
		if(closable != null) {
			try {
				closable.close();
			} catch (IOException e) {
				ioe = e;
			}
		}
		return ioe;
	}

}
