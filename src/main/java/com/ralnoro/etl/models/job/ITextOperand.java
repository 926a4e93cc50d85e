package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a text operand.
 */
public interface ITextOperand extends IExpression, ITextExpression
{
    void replaceColumn(IColumn p0, IColumn p1);

    void setName(String p0);

    void setText(String p0, Object p1);

    void setTextExpression(ITextExpression p0);

    void setUseSQLSyntax(boolean p0);

}
