/*
 * Declares a binary set operation between a first and a second IQuery, each also reachable as an
 * ISourceTable. The operation is owned by a set operators transform model and persisted as an
 * object.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLSetOperatorsTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * One set operator of a set operators transform: a first and a second query joined by UNION,
 * EXCEPT, INTERSECT or OUTER UNION.
 */
public interface ISetOperator extends IPersistableObject
{
    IQuery getFirstQuery();

    ISourceTable getFirstQueryTable();

    /**
     * Returns nothing: output goes into the given segment. The caller supplies three position
     * flags, bFirst, bNextHasParenthesis and bOnly, for each operator it writes.
     */
    void getGeneratedCode(ICodeSegment codeSegment, boolean bPassThru, boolean bFirst, boolean bNextHasParenthesis,
            boolean bOnly) throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException;

    String getID();

    IQuery getSecondQuery();

    ISourceTable getSecondQueryTable();

    boolean hasParenthesis();

    void setFirstQuery(IQuery query);

    void setOwner(SQLSetOperatorsTransformModel owner);

    void setSecondQuery(IQuery query);

}
