package com.ralnoro.etl.models.job.transforms.sql;

/**
 * A join in the FROM clause of a query: a left and a right side joined by a join type (inner,
 * left, right, full, or implicit), with its ON condition.
 */
public interface IJoin extends ISQLSource, ISQLBooleanExpressionContainer
{
    String getJoinType();

    ISQLSource getLeftSide();

    IJoin[] getLeftSideJoins();

    ISQLSource getRightSide();

    boolean hasParenthesesOnLeftSideInHierarchy();

    void setJoinType(String p0);

    void setLeftSide(ISQLSource p0);

    void setRightSide(ISQLSource p0);

    void setRole(String p0);

    void setSkipGenerateCode(boolean p0);

    void setSkipLeftCodeGen(boolean p0);

    boolean useImplicit();

    boolean useParentheses();

}
