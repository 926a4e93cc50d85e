/*
 * Declares a port on a generated transform template carrying a macro, minimum and maximum counts,
 * an optional flag, an attached physical table with its table options, and a changed flag.
 */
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
    IGeneratedTransformPort copy(String containerId);

    ITransformPort copySimpleAttributes(ITransformPort portToCopy);

    String getMacro();

    void setMacro(String sMacro);

    int getMaximum();

    int getMinimum();

    IPhysicalTable getTable();

    ITransformTableOptions getTransformTableOption();

    boolean isChanged();

    boolean isInUndoOrRedo();

    boolean isInputTemplate();

    boolean isOptional();

    void setAsInputTemplate(boolean input);

    void setChanged(boolean bChanged);

    void setMaximum(int max);

    void setMinimum(int min);

    void setOptional(boolean optional);

    /**
     * Links the port to a template, the same type whose addSourcePort and addTargetPort take ports
     * of this kind.
     */
    void setOwningTemplate(IGeneratedTransformTemplate template);

    void setTable(IPhysicalTable table);

}
