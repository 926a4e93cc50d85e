package com.ralnoro.etl.models.job.transforms.miningresults;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * IMiningResult
 */
public interface IMiningResult extends IPersistableObject
{
    ITable getInputTable();

    StringBuffer getKey();

    String getModelKey();

    StringBuffer getSourceCode();

    String getSourceCodeType();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

}
