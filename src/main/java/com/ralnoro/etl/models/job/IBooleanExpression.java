package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;
import java.util.Map;

/**
 * The model of a boolean expression.
 */
public interface IBooleanExpression extends IExpression
{
    boolean containsColumn(IColumn p0);

    boolean containsRememberedColumn(IColumn p0);

    boolean contentEquals(IBooleanExpression p0);

    void deleteFromOMR(OMRAdapter p0);

    ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1);

    IExpression getLeftOperand();

    String getLogicalOperator();

    List getReasonsIncomplete();

    IExpression getRightOperand();

    String getText(IServer p0, boolean p1, boolean p2);

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void replaceColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0);

    Object setLeftOperand(Object p0);

    void setLogicalOperator(String p0);

    void setRightOperand(Object p0);

    void setUseSQLSyntax(boolean p0);

    void updateIDs(Map p0);

}
