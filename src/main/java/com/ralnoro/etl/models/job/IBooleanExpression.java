package com.ralnoro.etl.models.job;

/**
 * A boolean expression: a left and a right operand compared, joined to the expression before it
 * by a logical operator.
 */
public interface IBooleanExpression extends IExpression
{
    boolean contentEquals(IBooleanExpression other);

    IExpression getLeftOperand();

    String getLogicalOperator();

    IExpression getRightOperand();

    /**
     * Takes and returns Object, while getLeftOperand returns IExpression, so the type of the
     * returned value is not checked here.
     */
    Object setLeftOperand(Object leftOperand);

    void setLogicalOperator(String sLogicalOperator);

    void setRightOperand(Object rightOperand);

}
