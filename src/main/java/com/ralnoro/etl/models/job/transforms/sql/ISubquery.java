package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import java.util.List;
import java.util.Map;

/**
 * ISubquery
 */
public interface ISubquery extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.job.transforms.sql.IClause
{
    void addNotifyListener(BaseQuery p0);

    Object createIDForNewObject();

    void findInAllQuerySourceTables(ITable p0);

    IAliasTable getAliasTable();

    List getAllSourceTables();

    String getID();

    IModel getModel();

    IClause getParent();

    IQuery getParentQuery();

    int getQuerySourceTableCount();

    List getQuerySourceTableList();

    List getQuerySourceTables();

    Object getStringResource(String p0);

    List getSubqueryList();

    Object getTargetTable();

    Object getTransformModel();

    boolean isNew();

    void loadFromOMR(OMRAdapter p0);

    String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3);

    void removeQuerySourceTable(ISourceTable p0);

    void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2, Object p3);

    void saveToOMR(OMRAdapter p0);

    void setChanged(boolean p0);

    void setParent(BaseQuery p0);

    void setParentQuery(BaseQuery p0);

    void setRole(String p0);

    Object setTransformModel(ISQLTransform p0);

    void updateIDs(Map p0);

}
