/*
 * Declares an SQL source, such as a join or source table, as both a persistable object and a
 * clause. It has a parent clause, reports its input tables, subqueries, source tables and joins,
 * tracks open ports and completeness with reasons, replaces columns, generates code, and saves,
 * loads, deletes and remaps its IDs in the metadata repository.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a sql source.
 */
public interface ISQLSource extends IPersistableObject, IClause
{
    boolean containsRememberedColumn(IColumn column);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    List getAllJoins();

    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean passthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ITable[] getInputTables();

    /**
     * Returns the sources whose ports are still open; hasOpenPorts answers the same as a yes or
     * no.
     */
    ISQLSource[] getObjectsWithOpenPorts();

    IClause getParent();

    List getPortDescriptions();

    List getReasonsIncomplete();

    ISubquery[] getSQLSourceSubqueries();

    ISourceTable[] getSQLSourceTables();

    boolean hasImplicitJoin();

    boolean hasOpenPorts();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void replaceColumn(IColumn oldColumn, IColumn newColumn);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    /**
     * The parent is the clause that holds this source, as returned by getParent.
     */
    void setParent(IClause clause);

    void updateIDs(Map mapIDs);

}
