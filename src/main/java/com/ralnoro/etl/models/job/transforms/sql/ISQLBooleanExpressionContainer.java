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
    void addSQLSource(ISQLSource p0);

    IBooleanExpression createNewBooleanExpression();

    ISubquery createNewSubquery();

    IBooleanExpression[] getBooleanExpressions();

    List getCaseStatementList();

    ICaseStatement[] getCaseStatements();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getID();

    IQuery getParentQuery();

    String getText(IServer p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getText(IServer p0, boolean p1, boolean p2) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    boolean isPassThru();

    boolean isQuotingNeeded();

    void removeBooleanExpression(IBooleanExpression p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void setParentQuery(IQuery p0);

}
