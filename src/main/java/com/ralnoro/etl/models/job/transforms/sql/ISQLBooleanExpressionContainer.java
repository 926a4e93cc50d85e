package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The model of a sql boolean expression container.
 */
public interface ISQLBooleanExpressionContainer
{
    void addSQLSource(ISQLSource p0);

    ISubquery createNewSubquery();

    void error(String p0, ServerException p1);

    void fireModelChangedEvent(String p0, IExpression p1);

    void fireNotifyEvent(Object p0);

    IBooleanExpression[] getBooleanExpressions();

    List getCaseStatementList();

    ICaseStatement[] getCaseStatements();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getID();

    IModel getModel();

    IQuery getParentQuery();

    String getText(IServer p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    String getText(IServer p0, boolean p1, boolean p2) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    boolean isPassThru();

    boolean isQuotingNeeded();

    void removeBooleanExpression(IBooleanExpression p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void setChanged(boolean p0);

    void setParentQuery(IQuery p0);

}
