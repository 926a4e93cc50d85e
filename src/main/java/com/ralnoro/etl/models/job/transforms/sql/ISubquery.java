/*
 * Declares a subquery, which is at once a query and an SQL source. It has its own query source
 * tables and nested subqueries, a parent clause and parent query, an owning SQL transform and an
 * alias table. It loads from and saves to OMR.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a subquery.
 */
public interface ISubquery extends IQuery, ISQLSource
{
    String createIDForNewObject();

    ISourceTable[] findInAllQuerySourceTables(ITable table);

    IAliasTable getAliasTable();

    List getAllSourceTables();

    String getID();

    IModel getModel();

    IClause getParent();

    IQuery getParentQuery();

    int getQuerySourceTableCount();

    List getQuerySourceTableList();

    ISourceTable[] getQuerySourceTables();

    List getSubqueryList();

    ISQLTransform getTransformModel();

    boolean isNew();

    /**
     * Both OMR methods throw MdException and RemoteException, so callers must handle metadata and
     * remote failures.
     */
    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void removeQuerySourceTable(ISourceTable source);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setChanged(boolean bChanged);

    void setParent(IClause clause);

    void setParentQuery(IQuery query);

    void setRole(String sRole);

    void setTransformModel(ISQLTransform model);

    void updateIDs(Map mapIDs);

}
