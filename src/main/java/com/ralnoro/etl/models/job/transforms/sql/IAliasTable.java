package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * A table that stands for another table under an alias (a subquery's result in FROM).
 */
public interface IAliasTable extends ITable
{
    IAliasColumn findAlaisedColumnContainingColumn(IColumn p0);

    String getAliasName();

    ITable getAliasedTable();

    Object getClassifierMapObject(OMRAdapter p0) throws MdException, RemoteException;

    void setAliasName(String p0);

    void setAliasedTable(ITable p0);

    void setClassifierMapID(String p0);

    void setRole(String p0);

    void updateIDs(java.util.Map p0);

}
