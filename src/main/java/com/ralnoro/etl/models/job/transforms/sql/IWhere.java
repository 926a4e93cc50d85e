package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a where.
 */
public interface IWhere extends IClause
{
    void addBooleanExpression(IBooleanExpression p0);

    void addSQLSource(ISQLSource p0);

    void autoCorrectFirstExpressionsLogicalOperator();

    boolean containsRememberedColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    List getBooleanExpressionsList();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.data.
        BadLibraryDefinitionException, com.ralnoro.etl.models.other.
        BadServerDefinitionException;

    List getReasonsIncomplete();

    List getSubqueryList();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void removeBooleanExpression(IBooleanExpression p0);

    void removeSQLSource(ISQLSource p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void replaceColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setParentQuery(IQuery p0);

    boolean size();

    void updateIDs(Map p0);

}
