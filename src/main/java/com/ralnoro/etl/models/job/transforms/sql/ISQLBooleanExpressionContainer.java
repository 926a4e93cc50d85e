/*
 * Declares the boolean expression container of an SQL query, used for conditions such as a join's
 * ON condition or a WHERE or HAVING clause. Besides holding boolean and case expressions, it
 * registers SQL sources and subqueries, knows its parent query, and turns its expressions into
 * condition text or generated code for a server, with or without quoting or pass-through.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.IBooleanExpressionContainer;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A container of boolean expressions in an SQL query: a join's ON condition, a WHERE or a
 * HAVING clause.
 */
public interface ISQLBooleanExpressionContainer extends IBooleanExpressionContainer
{
    void addSQLSource(ISQLSource source);

    /**
     * Creates a new expression or subquery belonging to this container.
     */
    IBooleanExpression createNewBooleanExpression();

    ISubquery createNewSubquery();

    IBooleanExpression[] getBooleanExpressions();

    List getCaseStatementList();

    ICaseStatement[] getCaseStatements();

    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean bPassthru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getID();

    IQuery getParentQuery();

    /**
     * The two getText forms differ only by the pass-through flag; both may fail on metadata,
     * server, library or code generation errors.
     */
    String getText(IServer currentServer, boolean bUseQuotes) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getText(IServer currentServer, boolean bUseQuotes, boolean bPassthru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    boolean isPassThru();

    boolean isQuotingNeeded();

    void removeBooleanExpression(IBooleanExpression expression);

    void removeSQLSource(ISQLSource source);

    void removeSubqueryFromExpression(ISubquery subquery);

    void setParentQuery(IQuery query);

}
