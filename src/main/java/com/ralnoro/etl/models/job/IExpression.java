package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a expression.
 */
public interface IExpression extends IPersistableObject
{
    boolean containsColumn(IColumn p0);

    boolean containsRememberedColumn(IColumn p0);

    boolean containsTable(ITable p0);

    boolean contentEquals(Object p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    String getExpressionType();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    List getReasonsIncomplete();

    IObject[] getSources();

    String getText(IServer p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    String getText(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    List getWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void replaceColumn(IColumn p0, IColumn p1);

    void replaceTableColumns(ITable p0, ITable p1);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setUseSQLSyntax(boolean p0);

    void updateIDs(Map p0);

}
