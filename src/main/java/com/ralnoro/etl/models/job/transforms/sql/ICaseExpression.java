package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.job.IExpression;

/**
 * One WHEN ... THEN ... item of a case statement.
 */
public interface ICaseExpression extends IExpression
{
    boolean contentEquals(ICaseExpression other);

    IExpression getThenOperand();

    IExpression getWhenOperand();

    void setThenOperand(IExpression operand);

    void setWhenOperand(IExpression operand);

    /**
     * @return true when the item has both a WHEN and a THEN operand.
     */
    boolean validateExpression();

}
