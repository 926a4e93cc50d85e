package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransform;
import java.util.List;

/**
 * IIndex
 */
public interface IIndex extends com.ralnoro.etl.models.IPersistableObject, com.ralnoro.etl.models.job.IJob
{
    void addNotifyListener(BasePhysicalTable p0);

    void addTransformsToSkipCodeGeneration(ITransform p0);

    void copy(IIndex p0);

    ILibrary getAlternateTemporaryLibrary();

    IColumn[] getColumns();

    <T> List getColumnsList();

    List getDataObjectsList();

    Object getExecutionServer();

    IFolder getFolder();

    String getJobIdSyslputCode(ICodeSegment p0, String p1, boolean p2);

    StringBuffer getName();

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

    void removeNotifyListener(BasePhysicalTable p0);

    void setClustered(boolean p0);

    void setDescription(String p0);

    void setName(String p0);

    void setNoMissingValues(boolean p0);

    void setPrimary(boolean p0);

    void setTable(IPhysicalTable p0);

    void setUnique(boolean p0);

}
