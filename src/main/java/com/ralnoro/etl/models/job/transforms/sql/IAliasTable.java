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
    IAliasColumn findAlaisedColumnContainingColumn(IColumn column);

    /**
     * The alias through which the aliased table's columns are named in the query.
     */
    String getAliasName();

    ITable getAliasedTable();

    /**
     * This reads from the metadata server, so it can fail with MdException or RemoteException.
     */
    Object getClassifierMapObject(OMRAdapter omr) throws MdException, RemoteException;

    void setAliasName(String sAliasName);

    void setAliasedTable(ITable table);

    void setClassifierMapID(String sID);

    void setRole(String sRole);

    void updateIDs(java.util.Map mapIDs);

}
