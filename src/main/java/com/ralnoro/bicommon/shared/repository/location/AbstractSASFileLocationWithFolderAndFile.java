package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.DirectoryInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Abstract class for Files with {@link FolderInterface Folder} and Name while setting the type of the file.
 *
 * see {@link ISASFileLocation#getFolderPathName()} and {@link ISASFileLocation#getName()} and {@link ISASFileLocation#getType()}
 */
public abstract class AbstractSASFileLocationWithFolderAndFile extends AbstractSASLocationWithFolderAndEntry implements ISASFileLocation {

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(AbstractSASFileLocationWithFolderAndFile.class);


    /**
     * Constructor to construct default new location, this does not have an {@link EntryInterface Entry} associated with this location.
     * However, the calling code must set all the needed properties {@link ISASFileLocation#getFolderPathName()}, {@link ISASFileLocation#getName()}, {@link ISASFileLocation#getType()}.
     */
    public AbstractSASFileLocationWithFolderAndFile(final String type) {
        super(type);
    }

    /**
     * Constructor to construct a location based on an existing {@link EntryInterface Entry}.
     * Attributes are set based on metadata of the entry.
     *
     * @param anEntryInterface Entry to construct this location representation from.
     * @throws RemoteException if there is an issue with the communication
     * @throws ServiceException if there is an issue with the service
     */
    public AbstractSASFileLocationWithFolderAndFile(final EntryInterface anEntryInterface, final String type) throws ServiceException, RemoteException{
        super(anEntryInterface, type);
    }


    /**
     * Creates the Entry for the file in the folder of this location.
     * @see ISASLocation#createEntry(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public EntryInterface createEntry(final SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException, RepositoryException {
        EntryInterface fileEntry = null;

        // Throws SASReportException code 2 when there is no session, user context or metadata
        // server, before any folder lookup happens.
        ServerInterface server = findServer(sessionContext);

        ReportReposHelper helper = new ReportReposHelper(sessionContext);

        // Fails with code 6 if the folder cannot be resolved from getFolderPathName(), so the
        // folder path must be set before calling this.
        FolderInterface folder = findFolder(server);
        // Check write access to the folder before creating the file
        if (!folder.isAuthorized("WriteMemberMetadata")) {
            // The authorization check runs before the repository directory is resolved, so an
            // unauthorized caller never reaches helper.createEntry.
            String errorMsg = "Not authorized to write to folder '" + this.getDisplayString() + "'";
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.UNAUTHORIZED, errorMsg);
        }

        // get metadata for the folder and create the file
        PathUrl folderUrl = folder.getPathUrl();

        DirectoryInterface fileReposDirectory = helper.getReportReposDir(folder, folderUrl);
        // The file is created under getName() with the location type passed to the constructor,
        // unlike report locations which always use REPORT_BI.
        fileEntry = helper.createEntry(fileReposDirectory, getName(), getType());
        logger.debug("Created file '" + fileEntry.getLocationUrl() + "'");

        return fileEntry;
    }

}
