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

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    PhysicalTablePromptModelCollection getOptionModel();

    IDataObject getOptionTable();

    String getTableOptions(IServer p0);

    String getTableOptions(boolean p0, IServer p1);

    String getTableOptions(boolean p0, String p1, IServer p2);

    String getTableOptions(boolean p0, String p1, String p2, IServer p3);

    boolean isAccessTypeInput();

    boolean isChanged();

    IPhysicalTable loadAssociatedObject(OMRAdapter p0, String p1) throws MdException, RemoteException;

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setAccessTypeInput(boolean p0);

    void setDisplayName(String p0);

    Object setGenerateTransformSpecificOptions(boolean p0);

    void setOptionTable(IPhysicalTable p0);

    void setOwner(IPersistableObject p0);

    Object setShowTransformSpecificOptions();

    void updateIDs(Map p0);

}
