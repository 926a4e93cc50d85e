package com.ralnoro.etl.models.job;

/**
 * A boolean expression: a left and a right operand compared, joined to the expression before it
 * by a logical operator.
 */
public interface IBooleanExpression extends IExpression
{
    boolean contentEquals(IBooleanExpression p0);

    IExpression getLeftOperand();

    String getLogicalOperator();

    IExpression getRightOperand();

    Object setLeftOperand(Object p0);

    void setLogicalOperator(String p0);

    void setRightOperand(Object p0);

}
