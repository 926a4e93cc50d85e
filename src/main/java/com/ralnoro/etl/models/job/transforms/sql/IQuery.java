package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.impl.ClauseType;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a query.
 */
public interface IQuery extends IPersistableObject, IClause
{
    IClause addClause(ClauseType p0);

    ISourceTable addQuerySourceTable(ITable p0);

    void addSQLSource(ISQLSource p0);

    void addSubquerySourceTable(ISourceTable p0);

    void addToQueryDeletedObjects(IPersistableObject p0);

    void connectToTransformModel(ISQLSource p0);

    boolean containsQuerySourceTable(ISourceTable p0);

    IJoin createAJoin(ISQLSource p0, ISQLSource p1, String p2);

    IJoin createAndInsertAJoinInFrom(String p0, ISQLSource p1);

    ISubquery createNewSubquery();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void disconnectFromTransformModel(ISQLSource p0);

    ISourceTable[] findInAllQuerySourceTables(ITable p0);

    ISourceTable[] findQuerySourceTables(ITable p0);

    List getAllSourceTables();

    IClause getClause(ClauseType p0);

    IClause[] getClauses();

    ISourceTable getDeletedSourceTable(ITable p0);

    String getDescription();

    List getFragmentedSourceObjects();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException;

    String getID();

    String getLastChangeNodeId();

    IQuery getParentQuery();

    List getPortDescriptions();

    ISourceTable[] getQueryOnlySourceTables();

    int getQuerySourceTableCount();

    List getQuerySourceTableList();

    ISourceTable[] getQuerySourceTables();

    List getReasonsIncomplete();

    ISelectResultsContainer getSelectResults();

    ISQLSource getSourceOfFrom();

    ITable[] getSourcesInFrom();

    List getSubqueryList();

    List getSubquerySourceTableList();

    ITable getTargetTable();

    StringBuffer getTargetTableOptions();

    ISQLTransform getTransformModel();

    IWhere getWhere();

    boolean isChanged();

    boolean isComplete();

    boolean isLoading();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void removeClause(IClause p0);

    void removeFromQueryDeletedObjects(IPersistableObject p0);

    void removeInlineSubquery(ISubquery p0);

    void removeQuerySourceTable(ISourceTable p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void removeSubquerySourceTable(ISourceTable p0);

    void replaceSourceInFrom(ISQLSource p0, ISQLSource p1);

    void replaceTableColumns(ITable p0, ITable p1);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChanged(boolean p0);

    void setRemovingInputPort(boolean p0);

    void setSaveSelectResults(boolean p0);

    void setSelectResults(ISelectResultsContainer p0);

    void setSourceOfFrom(ISQLSource p0);

    void setTargetTable(ITable p0);

    void setTransformModel(ISQLTransform p0);

    void updateIDs(Map p0);

    boolean useDistinct();

    boolean useImplicit();

}
