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

    void setJoinType(String sType);

    void setLeftSide(ISQLSource leftSide);

    void setRightSide(ISQLSource rightSide);

    void setRole(String sRole);

    void setSkipGenerateCode(boolean bSkipCodeGen);

    void setSkipLeftCodeGen(boolean bSkipLeft);

    boolean useImplicit();

    boolean useParentheses();

}
