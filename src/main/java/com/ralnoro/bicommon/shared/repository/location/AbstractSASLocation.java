package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.bicommon.shared.repository.SASReportUtils;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryIOException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.InputStream;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Represents all properties of a location in the Metadata Repository, file or report. This objects caches the basic information the location object.
 *
 * @see ISASReportLocation
 * @see ISASFileLocation
 *
 */
public abstract class AbstractSASLocation implements ISASLocation {

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(AbstractSASLocation.class);
    /**
     * Appended to folder SBIP URLs so the path parses with a folder type, as checked in
     * findFolderPathUrlForServerName.
     */
    protected static final String FOLDER_SUFFIX = "(Folder)";
    protected static final String SBIP_PREFIX = "SBIP://";
    protected static final String FOLDER_SEPARATOR = "/";
    /**
     * Only the first separator counts in getGenericType: "a.b.c" gives "a".
     */
    protected static final String GENERIC_TYPE_SEPARATOR = ".";

    /**
     * folder SBIP URL
     * @see #getFolderSbipUrl()
     */
    private String folderSbipUrl = null;

    /**
     * folder path name
     * @see #getFolderPathName()
     */
    private String folderPathName = null;

    /**
     * folder Repos Key
     * @see #getFolderReposKey()
     */
    private String folderReposKey = null;

    /**
     * Location name
     * @see #getName()
     */
    private String name = null;

    /**
     * Report repository type.
     * @see #getType()
     */
    private String type = null;

    /**
     * SBIP URL for this location.
     * @see #getSbipUrl()
     */
    private String sbipUrl = null;

    /**
     * pathname for this location.
     * @see #getPathName()
     */
    private String pathName = null;


    /**
     * Repository Key, can be useful to locate the XML.
     * @see #getReposKey()
     */
    private String reposKey = null;

    /**
     * indicates if the location is writable or not
     * @see #isWritable()
     */
    private Boolean writable = null;

    /**
     * Constructor to construct default new location, this does not have an {@link EntryInterface Entry} associated with this location.
     * However, the calling code must set all the needed properties {@link ISASLocation#getFolderPathName()}, {@link ISASLocation#getName()}, {@link ISASLocation#getType()}.
     */
    public AbstractSASLocation(final String type) {
        this.type = type;
    }

    /**
     * Constructor to construct new location based on an existing {@link EntryInterface Entry}.
     * Attributes are set based on {@link EntryInterface Entry} and it's {@link MetadataInterface metadata}.
     *
     * @param type
     *            Type of the file location.
     * @param anEntryInterface Entry to construct this location representation from.
     * @throws RemoteException if there is an issue with the communication
     * @throws ServiceException if there is an issue with the service
     */
    public AbstractSASLocation(final EntryInterface anEntryInterface, final String type) throws RemoteException, ServiceException{
        this(type);
        // A null entry leaves every attribute except the type unset, the same as the type-only
        // constructor.
        if (anEntryInterface != null) {
            setName(anEntryInterface.getName());
            // Writability is captured once at construction and is not refreshed afterwards.
            setWritable(SASReportUtils.canWrite(anEntryInterface));
            MetadataInterface metadataInterface = (MetadataInterface) anEntryInterface.getMetadataObject();
            if (metadataInterface != null) {
                setReposKey(metadataInterface.getReposKey());

                // The server name is read before the path checks so that both the entry URL and
                // the folder URL use the same server.
                String serverName = metadataInterface.getRepository().getServer().getName();

                PathUrl thePathUrl = metadataInterface.getPathUrl();
                if (thePathUrl != null) {
                    String thePathName = thePathUrl.getDisplayPath();
                    // Path name and SBIP URL are set together, so either both are null or both are
                    // set.
                    if (thePathName != null){
                        setPathName(thePathName);
                        setSbipUrl(calculateSBIPLocationForServerNameAndPathName(serverName, thePathName));
                    }
                }

                FolderInterface folderInterface = metadataInterface.getParent();
                if (folderInterface != null){
                    // The folder key is stored even when the folder has no display path, so
                    // folderReposKey can be set while folderPathName is null.
                    setFolderReposKey(folderInterface.getReposKey());
                    PathUrl theFolderPathUrl = folderInterface.getPathUrl();
                    if (theFolderPathUrl != null) {
                        String theFolderPathName = folderInterface.getPathUrl().getDisplayPath();
                        if (theFolderPathName != null){
                            setFolderPathName(theFolderPathName);
                            setFolderSbipUrl(calculateSBIPFolderLocationForServerNameAndFolderPathName(serverName, theFolderPathName));
                        }
                    }
                }
            }

        }
    }

    /**
     * Return the part of the type before the first separator, or the whole type if it has none.
     * @return the generic type of this location
     */
    public String getGenericType(){
        String genericType = getType();
        String originalType = getType();
        if (originalType != null && originalType.contains(GENERIC_TYPE_SEPARATOR)){
            int firstSeparatorIndex = originalType.indexOf(GENERIC_TYPE_SEPARATOR);
            // A separator at index 0 leaves the full type in place, so ".x" stays ".x" and never
            // becomes an empty generic type.
            if (firstSeparatorIndex > 0){
                genericType = originalType.substring(0, firstSeparatorIndex);
            }
        }
        return genericType;
    }

    /**
     * Validate that correct type have been attached to the Path URL
     * @param aPathUrl to check
     * @return the valid type (getFullType() or getType()) that was found on the entry.
     * @throws SASReportException when the type is not correct.
     */
    protected String validatePathUrlType(final PathUrl aPathUrl) throws SASReportException {
        String errorMsg = "";
        if (aPathUrl == null ) {
            errorMsg = "Missing Path URL - " + this.getSbipUrl();
            throw new SASReportException(SASReportException.ENTRY_WRONG_TYPE, errorMsg);
        }
        // Validate if we have the good type
        if (aPathUrl.getType() != null && aPathUrl.getType().equalsIgnoreCase(this.getType())){
            return this.getType();
        }
        else if (aPathUrl.getFullTypeString() != null && aPathUrl.getFullTypeString().equalsIgnoreCase(this.getType())){
                return this.getType();
        }
        else if (aPathUrl.getType() != null && aPathUrl.getType().equalsIgnoreCase(this.getGenericType())){
            return this.getGenericType();
        }
        else {
            errorMsg = "Invalid type '" + (aPathUrl.getType() != null ? aPathUrl.getType() : "null") + "', expecting '" + this.getGenericType() + "' - " + this.getSbipUrl() ;
            throw new SASReportException(SASReportException.ENTRY_WRONG_TYPE, errorMsg);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#openRawInputStream(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public InputStream openRawInputStream(final SessionContextInterface aSessionContext) throws SASReportException {
        InputStream in = null;
        // find the Entry metadata for the report
        EntryInterface entry = findExistingEntry(aSessionContext);
        // findExistingEntry throws on a missing entry, so this null branch only matters if that
        // changes; in that case the method returns null.
        if (entry != null) {
            try {
                // get a report input stream
                in = entry.getInputStream();
            } catch (com.ralnoro.report.repository.RepositoryIOException rioe) {
                // The cause message is preferred when it exists, because it is usually more
                // specific than the wrapper's message.
                String message = (rioe.getCause() != null ? rioe.getCause().getMessage() : "Error opening input stream from " + entry);
                logger.warn(message);
                throw new SASReportException(SASReportException.OPERATION_FAILED, message, rioe);
            } catch (SecurityException se) {
                String message = (se.getCause() != null ? se.getCause().getMessage() : "Security Error opening input stream from " + entry);
                logger.warn(message);
                // Security failures use code 11, the same code as the write-authorization failure
                // in createEntry.
                throw new SASReportException(SASReportException.UNAUTHORIZED, message, se);
            }
        }
        return in;
    }

    /**
     * Get the Entry associated with this Location. If it doesn't exists in Repository, an exception is thrown.
     * @param aSessionContext User session context
     * @return the Entry associated with this Location.
     * @throws SASReportException if anything bad happen.
     */
    @Override
    public EntryInterface findExistingEntry(final SessionContextInterface aSessionContext) throws SASReportException {
        EntryInterface entry = this.findEntry(aSessionContext);
        if (entry == null){
            String errorMsg = "File not found - " + this.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return entry;
    }


    /**
     * Get the Entry associated with this Location. If it doesn't exists, null is returned.
     * @param aSessionContext
     *            user session context
     * @return the Entry associated with this Location or null
     */
    protected EntryInterface findEntry(final SessionContextInterface aSessionContext) throws SASReportException {
        EntryInterface entry = null;

        try {
            //Find the MetadataInterface
            MetadataInterface mi = this.findMetadataInterface(aSessionContext);
            // A missing metadata object is not an error here; callers that need the object use
            // findExistingEntry.
            if (mi == null ) { return null;}

            //Get the Entry
            ReportReposHelper helper = new ReportReposHelper(aSessionContext);
            entry =  helper.getEntry(mi);
        } catch (SASReportException sre) {
            // if it is a SASReportException, rethrow it
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Entry Repository EntryInterface " + this.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);
            throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg, e);
        }
        return entry;
    }

    /**
     * Same as findMetadataInterface, but throws code 3 instead of returning null.
     */
    protected MetadataInterface findExistingEntryMetadataInterface(final SessionContextInterface aSessionContext) throws SASReportException{
        MetadataInterface metadataInterface = this.findMetadataInterface(aSessionContext);
        if (metadataInterface == null){
            String errorMsg = "File not found - " + this.getDisplayString();
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.REPORT_NOT_FOUND, errorMsg);
        }
        return metadataInterface;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#findMetadataInterface(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public MetadataInterface findMetadataInterface(final SessionContextInterface sessionContext) throws SASReportException {
        // Path lookup is the default; the repository-key lookup is only used where a subclass
        // chooses it.
        return findMetadataInterfaceByPath(sessionContext);
    }

    /**
     * Returns the MetadataInterface for this Location using the Repository Key.
     *
     * @return the metadata object fetched with the Location cached Repository Key.
     * @throws SASReportException when the server is not found or the metadata object can't be fetched.
     * @see #getReposKey()
     */
    protected MetadataInterface findMetadataInterfaceByReposKey(final SessionContextInterface sessionContext) throws SASReportException {
        try {

            // Find the metadata server
            ServerInterface server = this.findServer(sessionContext);
            // Refresh the data with the server
            server.refreshAllData();
            // Find the metadata object
            MetadataInterface mi = server.fetch(this.getReposKey(), true);
            return mi;
        } catch (SASReportException sre) {
            // if it is a SASReportException, rethrow it
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting Repository EntryInterface for " + this.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);
            throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg, e);
        }
    }


    /**
     * Returns the MetadataInterface for this Location just using the Path URL.
     *
     * @return the metadata object found at the Path URL of this Location.
     * @throws SASReportException when the server is not found or the Path URL is invalid.
     */
    protected MetadataInterface findMetadataInterfaceByPath(final SessionContextInterface sessionContext) throws SASReportException {
        try {

            // Find the metadata server
            ServerInterface server = this.findServer(sessionContext);
            // Resolving the PathUrl may itself look up the folder, so a missing folder surfaces
            // here as code 6.
            PathUrl pathUrl = findPathUrlForServer(server);
            MetadataInterface mi = server.getObjectByPath(pathUrl);
            return mi;
        } catch (SASReportException sre) {
            // if it is a SASReportException, rethrow it
            throw sre;
        } catch (Exception e) {
            String errorMsg = "Error getting MetadataInterface for " + this.getDisplayString() + " caused by " + e.getMessage();
            logger.warn(errorMsg, e);
            throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg, e);
        }
    }

    /**
     * Get the SAS Server for the specified user session
     *
     * @param sessionContext user session context
     * @return metadata server
     * @throws SASReportException if the session, user context or metadata server is not found
     */
    protected ServerInterface findServer(final SessionContextInterface sessionContext) throws RemoteException, ServiceException, SASReportException {
        String errorMsg = null;
        ServerInterface server = null;
        if (sessionContext == null) {
            errorMsg = "No SessionContext";
        }
        else if (sessionContext.getUserContext() == null) {
                    errorMsg = "UserContext not found";
        }
        else if (sessionContext.getUserContext().getAuthServer() == null) {
                    errorMsg = "Metadata Server not found";
        }
        // Every failure above is reported with the same code 2; only the message tells them apart.
        if (errorMsg != null) {
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.OPERATION_FAILED, errorMsg);
        }
        // The server is fetched again instead of being cached, because the null checks above only
        // established that it was present.
        server = sessionContext.getUserContext().getAuthServer();
        if (server != null && logger.isDebugEnabled()) {
            logger.debug("ServerInfo: " + server.getHost() + "; " + server.getPort() + "; " + server.getName());
        }
        return server;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#findPathUrlForServer(com.ralnoro.services.information.ServerInterface)
     */
    @Override
    public PathUrl findPathUrlForServer(final ServerInterface aServer) throws SASReportException, RemoteException, ServiceException{
        String sbipLocationUrl = "";
        PathUrl pathUrl;
        try {
            sbipLocationUrl = calculateSBIPLocationForServer(aServer);
            // The URL is initialized to "" so the error message can still be built when
            // calculating the location throws before it is assigned.
            pathUrl = new PathUrl(sbipLocationUrl);
        }
        catch (IllegalArgumentException iae){
            String errorMsg = "Invalid URL - " + sbipLocationUrl + " - " + iae.toString();
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.BAD_PARAMETER, errorMsg, iae);
        }
        // validate the location type...
        this.validatePathUrlType(pathUrl);
        return pathUrl;
    }

    /**
     * From the given server name, folder path URL and file name, build the SBIP URL in the following format:
     * <code>SBIP://localhost/User Folders/All Users/SAS_SHARED_SERVER/test.sashdat(LASRReferenceTable)</code>
     */
    protected String calculateSBIPLocation(final String serverName, final PathUrl folderUrl, final String fileName) {
        // The fileName is concatenated as-is, so it must not contain characters that PathUrl would
        // treat as a type or path delimiter.
        return SBIP_PREFIX + serverName + folderUrl.getDisplayPath() + "/" + fileName + "(" + this.getType() + ")";
    }

    /**
     * From the given server, calculate the SBIP Location for this Report object.
     * @param aServer
     * @return the SBIP Location for this Report object
     * @throws SASReportException when the report name is missing or the report path is unreachable.
     * @throws RemoteException
     * @throws ServiceException
     */
    abstract protected String calculateSBIPLocationForServer(final ServerInterface aServer) throws SASReportException, RemoteException, ServiceException;

    /**
     * From the given server name and path name, calculate the SBIP Location for this Report object.
     * @param aServerName
     * @param aPathName
     * @return the SBIP Location for this Report object
     */
    protected String calculateSBIPLocationForServerNameAndPathName(final String aServerName, final String aPathName) {
        return SBIP_PREFIX + aServerName + aPathName + "(" + this.getType() + ")";
    }

    /**
     * Given the ServerName and folderPathName, calculate the SBIPLocation for that server.
     * @param serverName
     * @param aFolderPathName
     * @return SBIP URL for the given server and folder path name.
     */
    protected final String calculateSBIPFolderLocationForServerNameAndFolderPathName(final String serverName, final String aFolderPathName) {
        String folderPrefix = SBIP_PREFIX + serverName;
        String sbipLocation;
        // A value that is already a full SBIP URL is returned unchanged, without adding the server
        // or the folder suffix.
        if (aFolderPathName.startsWith(SBIP_PREFIX)) {
            sbipLocation = aFolderPathName;
        }
        else {
            if (aFolderPathName.startsWith(FOLDER_SEPARATOR)) {
                sbipLocation = folderPrefix + aFolderPathName + FOLDER_SUFFIX;
            } else {
                sbipLocation = folderPrefix + FOLDER_SEPARATOR + aFolderPathName + FOLDER_SUFFIX;
            }
        }
        return sbipLocation;
    }

    /**
     * Given a Metadata Server, find the Folder where the Location is stored.
     * Search is based on {@link #getFolderPathName()}.
     * @param aServer Metadata Server
     * @return the Folder where the Location is stored.
     * @throws ServiceException
     * @throws RemoteException
     * @throws SASReportException when the Folder is not found or has an invalid SBIP Location value.
     */
    protected FolderInterface findFolder(final ServerInterface aServer) throws ServiceException, RemoteException, SASReportException {
        PathUrl folderUrl = findFolderPathUrlForServerName(aServer.getName());
        // The result is cast to FolderInterface, so the type check in
        // findFolderPathUrlForServerName must keep non-folder objects out.
        FolderInterface folder = (FolderInterface) aServer.getObjectByPath(folderUrl);
        if (folder == null) {
            String errorMsg = "Folder Location '" + this.getDisplayString() + "' not found or not readable";
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.FOLDER_NOT_FOUND, errorMsg);
        }

        return folder;
    }

    /**
     * Given an Metadata Server name, find the Folder PathUrl where the Location is stored.
     * Search is based on {@link #getFolderPathName()}.
     * @param aServerName Metadata Server name
     * @return the Folder PathUrl where the Location is stored.
     * @throws SASReportException when the Folder has an invalid SBIP Location value or is not of a folder type.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE", justification = "FindBugs appears to be wrong here")
    protected PathUrl findFolderPathUrlForServerName(final String aServerName) throws SASReportException {
        String sbipFolderLocationUrl = "";
        PathUrl folderUrl;
        try {
            sbipFolderLocationUrl = calculateSBIPFolderLocationForServerName(aServerName);
            folderUrl = new PathUrl(sbipFolderLocationUrl);
        }
        catch (IllegalArgumentException iae){
            String errorMsg = "Invalid URL location '" + sbipFolderLocationUrl + "' - " + iae.toString();
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.BAD_PARAMETER, errorMsg, iae);
        }
        //Make sure it has a valid type
        if (folderUrl == null){
            String errorMsg = "Invalid type 'null', expecting a folder type";
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.BAD_PARAMETER, errorMsg);
        }
        // Only the Folder, SearchFolder and FavoritesFolder types are accepted, compared
        // case-insensitively; anything else is rejected with code 4.
        if (folderUrl.getType() == null || !(folderUrl.getType().equalsIgnoreCase("Folder")
                                             || folderUrl.getType().equalsIgnoreCase("SearchFolder")
                                             || folderUrl.getType().equalsIgnoreCase("FavoritesFolder"))) {
            String errorMsg = "Invalid type '" + folderUrl.getType() + "', expecting a folder type";
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.BAD_PARAMETER, errorMsg);
        }
        return folderUrl;
    }


    /**
     * From the given metadata server name, calculate the SBIP Location for this folder.
     * @param serverName metadata server name where this folder should exists
     * @return the SBIP Location for this folder for a specific metadata server.
     */
    protected String calculateSBIPFolderLocationForServerName(final String serverName) {
        // Throws NullPointerException when the folder path name is unset, because the helper calls
        // startsWith on it.
        return calculateSBIPFolderLocationForServerNameAndFolderPathName(serverName, this.getFolderPathName());
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getFolderPathName()
     */
    @Override
    public String getFolderPathName() {
        return folderPathName;
    }

    /**
     * Set the folder pathname
     * @see #getFolderPathName()
     */
    protected final void setFolderPathName(final String folderPathName) {
        this.folderPathName = folderPathName;
    }
    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getFolderSbipUrl()
     */
    @Override
    public String getFolderSbipUrl() {
        return this.folderSbipUrl;
    }

    /**
     * Set the folder SBIP URL
     * @see #getFolderSbipUrl()
     */
    protected final void setFolderSbipUrl(final String folderSbipUrl) {
        this.folderSbipUrl = folderSbipUrl;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getFolderReposKey()
     */
    @Override
    public String getFolderReposKey() {
        return this.folderReposKey;
    }

    /**
     * Set the folder Repos Key
     * @see #getFolderReposKey()
     */
    protected final void setFolderReposKey(final String folderReposKey) {
        this.folderReposKey = folderReposKey;
    }


    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getName()
     */
    @Override
    public String getName() {
        return this.name;
    }
    /**
     * Set the Location name
     * @see #getName()
     */
    protected final void setName(final String name) {
        this.name = name;
    }

    /**
     * Get the Location type
     */
    public String getType() {
        return this.type;
    }
    /**
     * Set the Location type
     * @see #getType()
     */
    protected final void setType(final String type) {
        this.type = type;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getSbipUrl()
     */
    @Override
    public String getSbipUrl() {
        return this.sbipUrl;
    }

    /**
     * Set the File SBIP URL
     * @see #getSbipUrl()
     */
    protected final void setSbipUrl(final String sbipUrl) {
        this.sbipUrl = sbipUrl;
    }


    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getPathName()
     */
    @Override
    public String getPathName() {
        return this.pathName;
    }

    /**
     * Set the pathname for this location
     * @see #getPathName()
     */
    protected final void setPathName(final String pathName) {
        this.pathName = pathName;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getReposKey()
     */
    @Override
    public String getReposKey() {
        return this.reposKey;
    }

    /**
     * Set the Repository Key used to store the Entry metadata of the location.
     * @see #getReposKey()
     */
    protected final void setReposKey(final String reposKey) {
        this.reposKey = reposKey;
    }

    @Override
    public Boolean isWritable() {
        // Returns null when the location was not built from an entry, so callers must not unbox
        // this value blindly.
        return this.writable;
    }

    protected void setWritable(final Boolean writable) {
        this.writable = writable;
    }

}
