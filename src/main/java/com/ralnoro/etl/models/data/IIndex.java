package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;

/**
 * The model of a index.
 */
public interface IIndex extends IPersistableObject
{
    void addTransformsToSkipCodeGeneration(ITransform p0);

    void copy(IIndex p0);

    ILibrary getAlternateTemporaryLibrary();

    IColumn[] getColumns();

    <T> List getColumnsList();

    List getDataObjectsList();

    IServer getExecutionServer();

    IFolder getFolder();

    ICodeSegment getJobIdSyslputCode(ICodeSegment p0, String p1, boolean p2);

    String getName();

    List getPropertyList();

    List getReasonsIncomplete();

    <T> IPhysicalTable getTable();

    List getTransformsToSkipList();

    boolean isClustered();

    boolean isComplete();

    boolean isPrimary();

    boolean isRCSetSYSCCEnabled();

    boolean isUnique();

    boolean isUsingNLSDateFormat();

    void setClustered(boolean p0);

    void setDescription(String p0);

    void setName(String p0);

    void setNoMissingValues(boolean p0);

    void setPrimary(boolean p0);

    void setTable(IPhysicalTable p0);

    void setUnique(boolean p0);

}
