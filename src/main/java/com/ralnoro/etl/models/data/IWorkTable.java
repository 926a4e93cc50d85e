package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;

/**
 * IWorkTable
 */
public interface IWorkTable extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.data.IPhysicalTable, com.ralnoro.etl.models.IPasteModify
{
    void addColumn(IColumn p0);

    void addRole(IRole p0);

    void delete();

    void deleteFromOMR(OMRAdapter p0);

    void dispose();

    void genTableDelete(ICodeSegment p0);

    boolean getAlternateJobLibrary();

    String getID();

    ILibrary getLibrary();

    Object getLocationType();

    String getName();

    void saveToOMR(OMRAdapter p0);

    void setAlternateJobLibrary(ILibrary p0);

    void setName(String p0);

    void setSASTableName(String p0);

    void setView(boolean p0);

}
