package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;

/**
 * The model of a generated transform port.
 */
public interface IGeneratedTransformPort extends ITransformPort
{
    IGeneratedTransformPort copy(String p0);

    ITransformPort copySimpleAttributes(ITransformPort p0);

    String getMacro();

    void setMacro(String p0);

    int getMaximum();

    int getMinimum();

    IPhysicalTable getTable();

    ITransformTableOptions getTransformTableOption();

    boolean isChanged();

    boolean isInUndoOrRedo();

    boolean isInputTemplate();

    boolean isOptional();

    void setAsInputTemplate(boolean p0);

    void setChanged(boolean p0);

    void setMaximum(int p0);

    void setMinimum(int p0);

    void setOptional(boolean p0);

    void setOwningTemplate(IGeneratedTransformTemplate p0);

    void setTable(IPhysicalTable p0);

}
