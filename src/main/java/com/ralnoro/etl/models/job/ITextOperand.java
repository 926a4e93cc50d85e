/*
 * Declares a named text expression that can be given another ITextExpression and takes its text
 * with a single Object of references beside the inherited IObject array form.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a text operand.
 */
public interface ITextOperand extends IExpression, ITextExpression
{
    void replaceColumn(IColumn oldColumn, IColumn newColumn);

    void setName(String name);

    void setText(String sText, Object objects);

    void setTextExpression(ITextExpression textExpression);

    void setUseSQLSyntax(boolean useSQLSyntax);

}
