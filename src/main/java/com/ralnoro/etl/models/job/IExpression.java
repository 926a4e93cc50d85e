/*
 * Declares a persistable expression over columns and tables. It can be asked which columns and
 * tables it uses and rewritten when a column or table is replaced. It is rendered as text or into
 * an ICodeSegment for a given server, checked for completeness and warnings, and loaded from,
 * saved to or deleted from an OMRAdapter. Both getText forms and getGeneratedCode share one set of
 * checked exceptions, so their callers must handle library, server, codegen, metadata and remote
 * errors.
 */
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
    boolean containsColumn(IColumn column);

    boolean containsRememberedColumn(IColumn column);

    boolean containsTable(ITable table);

    /**
     * Compares content with another object, a separate check from the equals method inherited from
     * Object.
     */
    boolean contentEquals(Object obj);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    String getExpressionType();

    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    List getReasonsIncomplete();

    IObject[] getSources();

    String getText(IServer currentServer, boolean bUseQuotes) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    /**
     * Adds the bPassthru flag, the same flag getGeneratedCode takes, to the two-argument form.
     */
    String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    List getWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void replaceColumn(IColumn oldColumn, IColumn newColumn);

    void replaceTableColumns(ITable oldTable, ITable newTable);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setUseSQLSyntax(boolean useSQLSyntax);

    void updateIDs(Map mapIDs);

}
