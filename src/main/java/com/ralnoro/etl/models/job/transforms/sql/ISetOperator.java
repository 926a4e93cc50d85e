package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLSetOperatorsTransformModel;

/**
 * The model of a set operator.
 */
public interface ISetOperator extends IPersistableObject
{
    IQuery getFirstQuery();

    ISourceTable getFirstQueryTable();

    void getGeneratedCode(ICodeSegment p0, boolean p1, boolean p2, boolean p3, boolean p4);

    IQuery getSecondQuery();

    ISourceTable getSecondQueryTable();

    boolean hasParenthesis();

    void setFirstQuery(IQuery p0);

    void setOwner(SQLSetOperatorsTransformModel p0);

    void setSecondQuery(IQuery p0);

}
