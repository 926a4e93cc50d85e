/*
 * Declares an SQL query model that is itself a clause: it holds clauses looked up by ClauseType, a
 * FROM source tree, select results, a target table and source tables from both the query and its
 * subqueries. Sources are tied to the owning SQL transform through connect and disconnect, and
 * removed objects are recorded on the query. The query builds joins and subqueries, reports
 * completeness with reasons, generates code, and saves, loads, deletes and remaps its IDs in the
 * metadata repository.
 */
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
    /**
     * Adds a clause of the given type and returns it; getClause finds one by type, removeClause
     * drops a given instance.
     */
    IClause addClause(ClauseType type);

    ISourceTable addQuerySourceTable(ITable table);

    void addSQLSource(ISQLSource source);

    void addSubquerySourceTable(ISourceTable source);

    /**
     * Records an object removed from the query; removeFromQueryDeletedObjects takes it off that
     * record again.
     */
    void addToQueryDeletedObjects(IPersistableObject obj);

    void connectToTransformModel(ISQLSource source);

    boolean containsQuerySourceTable(ISourceTable source);

    /**
     * createAJoin joins two given sources with a join type; createAndInsertAJoinInFrom takes one
     * source and a type and places the join in FROM.
     */
    IJoin createAJoin(ISQLSource left, ISQLSource right, String type);

    IJoin createAndInsertAJoinInFrom(String type, ISQLSource source);

    ISubquery createNewSubquery();

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void disconnectFromTransformModel(ISQLSource source);

    /**
     * Both find methods return arrays, since one table may stand behind several source tables.
     */
    ISourceTable[] findInAllQuerySourceTables(ITable table);

    ISourceTable[] findQuerySourceTables(ITable table);

    List getAllSourceTables();

    IClause getClause(ClauseType type);

    IClause[] getClauses();

    ISourceTable getDeletedSourceTable(ITable table);

    String getDescription();

    List getFragmentedSourceObjects();

    ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean isPassThru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException;

    String getID();

    String getLastChangeNodeId();

    IQuery getParentQuery();

    List getPortDescriptions();

    ISourceTable[] getQueryOnlySourceTables();

    /**
     * The count and the list and array forms that follow give the query's source tables in
     * different shapes.
     */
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

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void removeClause(IClause clause);

    void removeFromQueryDeletedObjects(IPersistableObject obj);

    void removeInlineSubquery(ISubquery subquery);

    void removeQuerySourceTable(ISourceTable source);

    void removeSQLSource(ISQLSource source);

    void removeSubqueryFromExpression(ISubquery subquery);

    void removeSubquerySourceTable(ISourceTable source);

    void replaceSourceInFrom(ISQLSource oldSource, ISQLSource newSource);

    void replaceTableColumns(ITable oldTable, ITable newTable);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setChanged(boolean bChanged);

    void setRemovingInputPort(boolean bRemoving);

    void setSaveSelectResults(boolean bSaveSelectResults);

    void setSelectResults(ISelectResultsContainer results);

    void setSourceOfFrom(ISQLSource source);

    void setTargetTable(ITable target);

    void setTransformModel(ISQLTransform model);

    void updateIDs(Map mapIDs);

    boolean useDistinct();

    boolean useImplicit();

}
