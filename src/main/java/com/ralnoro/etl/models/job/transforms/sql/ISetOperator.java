package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.transforms.sql.impl.SQLSetOperatorsTransformModel;

/**
 * ISetOperator
 */
public interface ISetOperator extends com.ralnoro.etl.models.IObject
{
    IQuery getFirstQuery();

    ISourceTable getFirstQueryTable();

    IQuery getSecondQuery();

    ISourceTable getSecondQueryTable();

    boolean hasParenthesis();

    void setFirstQuery(IQuery p0);

    void setOwner(SQLSetOperatorsTransformModel p0);

    void setSecondQuery(IQuery p0);

}
