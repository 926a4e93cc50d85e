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

    ISourceTable[] findInAllQuerySourceTables(ITable p0);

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

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void removeQuerySourceTable(ISourceTable p0);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChanged(boolean p0);

    void setParent(IClause p0);

    void setParentQuery(IQuery p0);

    void setRole(String p0);

    void setTransformModel(ISQLTransform p0);

    void updateIDs(Map p0);

}
