/*
 * Declares the persisted options attached to a physical table as a transform uses it. It holds the
 * table, whether access is input, a display name, an owner and a prompt-based option model.
 * getTableOptions renders the options as a String for a server, with overloads that add
 * parentheses and one or two extra strings. Options are loaded from, saved to or deleted from an
 * OMRAdapter, and loadAssociatedObject fetches a physical table by ID.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a transform table options.
 */
public interface ITransformTableOptions extends IPersistableObject
{
    void delete();

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void dispose();

    PhysicalTablePromptModelCollection getOptionModel();

    IDataObject getOptionTable();

    String getTableOptions(IServer server);

    String getTableOptions(boolean bParenthesis, IServer server);

    String getTableOptions(boolean bParenthesis, String sAdditional, IServer server);

    String getTableOptions(boolean bParenthesis, String sAdditional, String sMoreAdditional, IServer server);

    boolean isAccessTypeInput();

    boolean isChanged();

    IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException;

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setAccessTypeInput(boolean bInput);

    void setDisplayName(String sDisplayName);

    Object setGenerateTransformSpecificOptions(boolean bGenerate);

    void setOptionTable(IPhysicalTable table);

    void setOwner(IPersistableObject owner);

    Object setShowTransformSpecificOptions();

    void updateIDs(Map mapIDs);

}
