/*
 * Declares what an external file with a record structure exposes: its file name, server and access
 * server, infile options and override text, missing values, record range and length, and flags for
 * quoting, case, special characters, directory and view. Callers persist it through an OMRAdapter
 * with saveToOMR and deleteFromOMR and can ask isChanged first.
 */
package com.ralnoro.etl.models.data.externalfile;

import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IFileAccessServer;
import com.ralnoro.etl.models.other.IServer;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a structured external file.
 */
public interface IStructuredExternalFile extends IFile
{
    void deleteFromOMR(OMRAdapter omr) throws RemoteException, com.ralnoro.metadata.remote.MdException;

    IFileAccessServer getAccessServer();

    String getAdditionalInfileOptions();

    String getFileName();

    String getInfileEncodingOptions();

    /**
     * The override flag and its text come from separate getters, so a caller reading the override
     * needs both.
     */
    boolean getInfileOverrideFlag();

    String getInfileOverrideText();

    /**
     * The record count and starting record are strings here while the record length is an int.
     */
    String getNumberOfRecords();

    String getNumericMissingValue();

    List getNumericMissingValues();

    int getRecordLength();

    IServer getServer();

    String getSpecialMissingValue();

    String getStartingRecordNumber();

    boolean isCaseSensitive();

    boolean isChanged();

    boolean isColumnQuotingNeeded();

    boolean isDirectory();

    boolean isDoubleQuoteFilename();

    boolean isNoQuoteFilename();

    boolean isSpecialCharacters();

    boolean isView();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setCaseSensitive(boolean enabled);

    void setServer(IServer server);

    void setSpecialCharacters(boolean enabled);

    void setView(boolean enabled);

    void updateIDs(Map mapIDs);

}
