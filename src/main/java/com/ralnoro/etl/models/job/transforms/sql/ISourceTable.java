/*
 * Declares a query source table that is both an SQL source and an alias table. It pairs an alias
 * name with an aliased table, exposes its columns, role and parent clause, and generates code. It
 * also saves itself through an OMRAdapter and can be moved to an upload library as part of
 * generated code.
 */
package com.ralnoro.etl.models.job.transforms.sql;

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
import java.util.Map;

/**
 * The model of a source table.
 */
public interface ISourceTable extends ISQLSource, IAliasTable
{
    boolean containsAliasedTable(Object table);

    IAliasColumn findAlaisedColumnContainingColumn(IColumn column);

    void genCleanUpMovedTableCode(ICodeSegment codeSegment);

    String getAliasName();

    ITable getAliasedTable();

    String getChangedNodeId();

    Object getClassifierMapObject(OMRAdapter omr) throws MdException, RemoteException;

    IColumn[] getColumns();

    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean passthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getName();

    IClause getParent();

    String getRole();

    String getTransformSourceTableOption();

    boolean isMoveTableToUploadLibrary();

    boolean isMoved();

    boolean isPassThruSupported();

    boolean isQuoted();

    boolean isSPDSTable();

    void moveTable();

    /**
     * Writes into a code segment, whereas moveTable takes no segment.
     */
    void moveTableToUploadLibrary(ICodeSegment codeSegment);

    void resetAttributes();

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setAliasName(String sAliasName);

    /**
     * Accepts any Object, while getAliasedTable returns an ITable; containsAliasedTable likewise
     * takes an Object.
     */
    void setAliasedTable(Object table);

    void setChangedNodeId(String sNodeId);

    /**
     * Takes an Object, while getParent returns an IClause.
     */
    void setParent(Object clause);

    void updateIDs(Map mapIDs);

}
