package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.util.Map;

/**
 * The model of a alias table.
 */
public interface IAliasTable extends ITable
{
    void deleteFromOMR(OMRAdapter p0);

    <T> T findAlaisedColumnContainingColumn(IColumn p0);

    String getAliasName();

    ITable getAliasedTable();

    Object getClassifierMapObject(OMRAdapter p0);

    IColumn[] getColumns();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

    void setAliasName(String p0);

    void setAliasedTable(ITable p0);

    void setClassifierMapID(String p0);

    void setRole(String p0);

    void updateIDs(Map p0);

}
