package com.ralnoro.etl.models.job.transforms.miningresults;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.rmi.RemoteException;

/**
 * The model of a mining result.
 */
public interface IMiningResult extends IPersistableObject
{
    ITable getInputTable();

    String getKey();

    String getModelKey();

    String getSourceCode();

    String getSourceCodeType();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0) throws RemoteException;

}
