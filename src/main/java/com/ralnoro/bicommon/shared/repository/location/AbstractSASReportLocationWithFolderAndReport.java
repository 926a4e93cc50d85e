package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.ReportReposType;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.DirectoryInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Abstract class providing all the information about a report in the SAS Object Repository.
 * This objects caches the basic information the report object.
 *
 * see ISASReportLocation
 */
abstract class AbstractSASReportLocationWithFolderAndReport extends AbstractSASLocationWithFolderAndEntry implements ISASReportLocation {

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(AbstractSASReportLocationWithFolderAndReport.class);


    /**
     * Constructor to construct default new location, this does not have an {@link EntryInterface Entry} associated with this location.
     * However, the calling code must set all the needed properties {@link ISASReportLocation#getFolderPathName()}, {@link ISASReportLocation#getReportName()}.
     */
    public AbstractSASReportLocationWithFolderAndReport(){
        // Report locations always use the REPORT_BI type; there is no constructor that takes a
        // different type.
        super(ReportReposType.REPORT_BI.getType());
    }

    /**
     * Constructor to construct a location based on an existing {@link EntryInterface Entry}.
     * Attributes are set based on metadata of the report.
     *
     * @param anEntryInterface Entry to construct this location representation from.
     * @throws RemoteException if there is an issue with the communication
     * @throws ServiceException if there is an issue with the service
     */
    public AbstractSASReportLocationWithFolderAndReport(final EntryInterface anEntryInterface) throws ServiceException, RemoteException{
        super(anEntryInterface, ReportReposType.REPORT_BI.getType());
    }


    /**
     * Creates the Entry metadata for a report that doesn't exists.
     * @see ISASLocation#createEntry(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public EntryInterface createEntry(final SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException, RepositoryException {
        EntryInterface reportEntry = null;

        // Throws code 2 when the session, user context or metadata server is missing.
        ServerInterface server = findServer(sessionContext);

        ReportReposHelper helper = new ReportReposHelper(sessionContext);

        // Throws code 6 when the folder cannot be found, so the folder path must already be set.
        FolderInterface folder = findFolder(server);
        // Check write access to the folder before creating the report
        if (!folder.isAuthorized("WriteMemberMetadata")) {
            String errorMsg = "Not authorized to write to folder '" + this.getDisplayString() + "'";
            logger.warn(errorMsg);
            throw new SASReportException(SASReportException.UNAUTHORIZED, errorMsg);
        }

        // get metadata for the folder and create the report
        PathUrl folderUrl = folder.getPathUrl();

        DirectoryInterface reportReposDirectory = helper.getReportReposDir(folder, folderUrl);
        // The report name is the same field as getName(), and the type is always REPORT_BI
        // regardless of getType().
        reportEntry = helper.createEntry(reportReposDirectory, this.getReportName(), ReportReposType.REPORT_BI);
        logger.debug("Created report '" + reportEntry.getLocationUrl() + "'");

        return reportEntry;
    }


    /**
     * Creates the Entry metadata for the report, see {@link #createEntry(SessionContextInterface)}.
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#createReportEntry(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public EntryInterface createReportEntry(final SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException, RepositoryException {
        // Delegates to createEntry, so subclasses that override createEntry also change the
        // behaviour of this method.
        return createEntry(sessionContext);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#findReportMetadataInterface(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public MetadataInterface findReportMetadataInterface(final SessionContextInterface sessionContext) throws SASReportException {
        return findMetadataInterface(sessionContext);
    }


    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#findReportPathUrlForServer(com.ralnoro.services.information.ServerInterface)
     */
    @Override
    public PathUrl findReportPathUrlForServer(final ServerInterface aServer) throws SASReportException, RemoteException, ServiceException{
        return findPathUrlForServer(aServer);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#getReportName()
     */
    @Override
    public String getReportName() {
        // The report name and the generic name share one field, so setReportName and setName
        // overwrite each other.
        return getName();
    }

    /**
     * Set the Report name
     * @see #getReportName()
     */
    protected final void setReportName(final String reportName) {
         setName(reportName);
    }



    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#getReportPathName()
     */
    @Override
    public String getReportPathName() {
        // Shares the same field as getPathName().
        return getPathName();
    }

    /**
     * Set the pathname for this report
     * @see #getReportPathName()
     */
    protected final void setReportPathName(final String reportPathName) {
        setPathName(reportPathName);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#getReportReposKey()
     */
    @Override
    public String getReportReposKey() {
        // Shares the same field as getReposKey().
        return getReposKey();
    }

    /**
     * Set the Repository Key used to store the Entry metadata of the report.
     * @see #getReportReposKey()
     */
    protected final void setReportReposKey(final String reportReposKey) {
        setReposKey(reportReposKey);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASReportLocation#getReportSbipUrl()
     */
    @Override
    public String getReportSbipUrl() {
        // Shares the same field as getSbipUrl(), which the entry constructor sets from the display
        // path.
        return getSbipUrl();
    }

    /**
     * Set the SBIP URL for this report
     * @see #getReportSbipUrl()
     */
    protected final void setReportSbipUrl(final String reportSbipUrl) {
        setSbipUrl(reportSbipUrl);
    }

}
