package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLJoinTransformModel;
import java.util.List;
import java.util.Map;

/**
 * IQuery
 */
public interface IQuery extends com.ralnoro.etl.models.IObject
{
    void addNotifyListener(SQLJoinTransformModel p0);

    ISourceTable addQuerySourceTable(ISourceTable p0);

    void addSQLSource(ISQLSource p0);

    void addSubquerySourceTable(ISourceTable p0);

    void addToQueryDeletedObjects(IMapping p0);

    void connectToTransformModel(ISQLSource p0);

    boolean containsQuerySourceTable(ISourceTable p0);

    IJoin createAJoin(ISourceTable p0, ISourceTable p1, String p2);

    ISubquery createNewSubquery();

    void deleteFromOMR(OMRAdapter p0);

    void disconnectFromTransformModel(ISQLSource p0);

    ISourceTable[] findInAllQuerySourceTables(ITable p0);

    ISourceTable[] findQuerySourceTables(ITable p0);

    List getAllSourceTables();

    List<IClause> getClauses();

    ISourceTable getDeletedSourceTable(ITable p0);

    String getDescription();

    List getFragmentedSourceObjects();

    String getID();

    String getLastChangeNodeId();

    IQuery getParentQuery();

    List getPortDescriptions();

    List getQueryOnlySourceTables();

    int getQuerySourceTableCount();

    List getQuerySourceTableList();

    ISourceTable[] getQuerySourceTables();

    Object getReasonsIncomplete();

    List getSelectResults();

    ISQLSource getSourceOfFrom();

    ITable[] getSourcesInFrom();

    List getSubqueryList();

    List getSubquerySourceTableList();

    IDataObject getTargetTable();

    StringBuffer getTargetTableOptions();

    boolean getTransformModel();

    IWhere getWhere();

    boolean isChanged();

    boolean isComplete();

    boolean isLoading();

    void loadFromOMR(OMRAdapter p0);

    void removeClause(IWhere p0);

    void removeFromQueryDeletedObjects(IMapping p0);

    void removeInlineSubquery(ISubquery p0);

    void removeQuerySourceTable(ISourceTable p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void removeSubquerySourceTable(ISourceTable p0);

    void replaceSourceInFrom(ISQLSource p0, Object p1);

    void replaceTableColumns(ISourceTable p0, ISourceTable p1);

    void saveToOMR(OMRAdapter p0);

    void setChanged(boolean p0);

    void setRemovingInputPort(boolean p0);

    void setSaveSelectResults(boolean p0);

    void setSelectResults(ISelectResultsContainer p0);

    void setSourceOfFrom(ISourceTable p0);

    void setTargetTable(Object p0);

    void setTransformModel(ISQLTransform p0);

    void updateIDs(Map p0);

    boolean useDistinct();

    boolean useImplicit();

}
