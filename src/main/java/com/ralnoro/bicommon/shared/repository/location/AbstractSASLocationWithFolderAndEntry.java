package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.rmi.RemoteException;

/**
 * Abstract class for Locations with {@link FolderInterface Folder} and Name behavior.
 */
abstract class AbstractSASLocationWithFolderAndEntry extends AbstractSASLocation {

    public AbstractSASLocationWithFolderAndEntry(final String type) {
        super(type);
    }


    public AbstractSASLocationWithFolderAndEntry(final EntryInterface anEntryInterface, final String type) throws ServiceException, RemoteException{
        super(anEntryInterface, type);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#isMissingSomething()
     */
    @Override
    public boolean isMissingSomething(){
        // Returns true as soon as either the folder or the name is missing.
        return isMissingFolder() || isMissingName();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getErrorMsgIfMissingSomething()
     */
    @Override
    public String getErrorMsgIfMissingSomething(){
        // Name is checked before folder, so when both are missing the reported message is "Missing
        // name".
        if (isMissingName()){
            return "Missing name";
        }
        else if (isMissingFolder()){
            return "Missing location";
        }
        return null;
    }

    /**
     * @return true if the folder of this location is not set
     */
    protected abstract boolean isMissingFolder();

    /**
     * @return true if the name is null or blank
     */
    protected boolean isMissingName() {
        // A whitespace-only name counts as missing.
        return this.getName() == null || this.getName().trim().length() ==0;
    }

    /**
     * Calculate the SBIP Location based on the folder values and name values.
     *
     * @return the calculate SBIP URL based on the current settings of the Location.
     */
    @Override
    protected String calculateSBIPLocationForServer(final ServerInterface aServer) throws SASReportException, RemoteException, ServiceException {
        String fileSbipLocation = "";
        // Looking up the folder requires it to exist on the server, so computing a location for a
        // new entry fails with code 6 when the folder is absent.
        FolderInterface folder = findFolder(aServer);
        PathUrl folderUrl = folder.getPathUrl();
        fileSbipLocation = calculateSBIPLocation(aServer.getName(), folderUrl, getName());
        return fileSbipLocation;
    }


    /**
     * Return the folder display string followed by the name of the Location.
     * @see com.ralnoro.bicommon.shared.repository.location.ISASLocation#getDisplayString()
     */
    @Override
    public String getDisplayString() {
        // A null name produces a trailing "/" rather than the text "null".
        return getFolderDisplayString() + "/" + (getName()!=null ? getName() : "");
    }


    /**
     * Return the folder where the Location is stored in display format.
     * @return the folder where the Location is stored in display format.
     */
    protected abstract String getFolderDisplayString();

}
