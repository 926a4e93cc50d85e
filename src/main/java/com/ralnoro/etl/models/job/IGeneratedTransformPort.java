package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;

/**
 * The model of a generated transform port.
 */
public interface IGeneratedTransformPort extends ITransformPort
{
    IGeneratedTransformPort copy(String p0);

    Object copySimpleAttributes(IGeneratedTransformPort p0);

    void deleteFromOMR(OMRAdapter p0);

    String getMacro();

    int getMaximum();

    int getMinimum();

    IWorkTable getTable();

    ITransformTableOptions getTransformTableOption();

    boolean isChanged();

    boolean isInUndoOrRedo();

    boolean isInputTemplate();

    boolean isOptional();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

    void setAsInputTemplate(boolean p0);

    void setChanged(boolean p0);

    void setMaximum(int p0);

    void setMinimum(int p0);

    void setOptional(boolean p0);

    void setOwningTemplate(BaseGeneratedTransformTemplate p0);

    void setTable(IPhysicalTable p0);

}
