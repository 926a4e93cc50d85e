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
    boolean containsAliasedTable(Object p0);

    IAliasColumn findAlaisedColumnContainingColumn(IColumn p0);

    void genCleanUpMovedTableCode(ICodeSegment p0);

    String getAliasName();

    ITable getAliasedTable();

    String getChangedNodeId();

    Object getClassifierMapObject(OMRAdapter p0) throws MdException, RemoteException;

    IColumn[] getColumns();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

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

    void moveTableToUploadLibrary(ICodeSegment p0);

    void resetAttributes();

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setAliasName(String p0);

    void setAliasedTable(Object p0);

    void setChangedNodeId(String p0);

    void setParent(Object p0);

    void updateIDs(Map p0);

}
