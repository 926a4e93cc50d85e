package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a join.
 */
public interface IJoin extends ISQLSource
{
    StringBuffer addSourceCode(String p0);

    void endCompoundUndoable();

    void error(String p0, RemoteException p1);

    void fireModelChangedEvent(String p0, ISQLSource p1);

    void fireNotifyEvent(Object p0, Object p1);

    void fireNotifyEvent(Object p0);

    String getDescription();

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException;

    ISQLSource getLeftSide();

    IJoin[] getLeftSideJoins();

    IModel getModel();

    IQuery getParentQuery();

    ISQLSource getRightSide();

    ISourceTable[] getSQLSourceTables();

    boolean hasParenthesesOnLeftSideInHierarchy();

    boolean isNew();

    boolean isUndoSupported();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4);

    void removeFromDeletedObjects(IBooleanExpression p0);

    void removeSubqueryFromExpression(ISubquery p0);

    void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChanged(boolean p0);

    void setJoinType(String p0);

    void setLeftSide(ISQLSource p0);

    void setParent(IClause p0);

    void setParentQuery(BaseQuery p0);

    void setRightSide(ISQLSource p0);

    void setRole(String p0);

    void setSkipGenerateCode(boolean p0);

    void setSkipLeftCodeGen(boolean p0);

    void startCompoundUndoable();

    void undoableEditHappened(Object p0);

    void updateIDs(Map p0);

    boolean useImplicit();

    boolean useParentheses();

}
