package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;
import java.util.Map;

/**
 * The model of a case expression.
 */
public interface ICaseExpression extends IExpression
{
    boolean containsColumn(IColumn p0);

    boolean containsRememberedColumn(IColumn p0);

    boolean containsTable(ITable p0);

    boolean contentEquals(ICaseExpression p0);

    List getReasonsIncomplete();

    String getText(IServer p0, boolean p1, boolean p2);

    Object getThenOperand();

    Object getWhenOperand();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void replaceColumn(IColumn p0, IColumn p1);

    void replaceTableColumns(ITable p0, ITable p1);

    void saveToOMR(OMRAdapter p0);

    void updateIDs(Map p0);

    Object validateExpression();

}
