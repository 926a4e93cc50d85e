package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

/**
 * Abstract class for Locations without name and folder attributes, only using the {@link ISASLocation#getSbipUrl() SBIP URL}.
 *
 * see {@link ISASLocation#getSbipUrl()}
 */
abstract class AbstractSASLocationWithFullEntry extends AbstractSASLocation {

    public AbstractSASLocationWithFullEntry(final String type){
        super(type);
    }

    /**
     * Throws an exception, as the location is using the SBIP URL it doesn't support creating a new entry.
     * @see ISASLocation#createEntry(com.ralnoro.services.session.SessionContextInterface)
     */
    @Override
    public EntryInterface createEntry(final SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException, RepositoryException {
        // Always fails: without a folder there is no directory in which to create the entry.
        throw new SASReportException(SASReportException.OPERATION_FAILED, "Invalid SASFileLocation to create a new Entry, must have a folder");
    }

    /**
     * Calculate the SBIP Location from the name of the given server.
     *
     * @return the SBIP Location for the given server
     */
    @Override
    protected String calculateSBIPLocationForServer(final ServerInterface aServer) throws SASReportException, RemoteException, ServiceException {
        String fileSbipLocation = "";
        // Only the server name is used here; the server itself is not queried.
        fileSbipLocation = calculateSBIPLocationForServerName(aServer.getName());
        return fileSbipLocation;
    }

    /**
     * Implementations build the complete SBIP URL from their stored URL and the given server name,
     * and may throw if that URL is invalid.
     */
    protected abstract String calculateSBIPLocationForServerName(final String aServerName) throws SASReportException;

}
