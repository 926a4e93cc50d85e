package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;
import java.util.Map;

/**
 * IExpression
 */
public interface IExpression
{
    void addNotifyListener(BaseMapping p0);

    boolean containsColumn(IColumn p0);

    boolean containsRememberedColumn(IColumn p0);

    boolean containsTable(ITable p0);

    boolean contentEquals(IExpression p0);

    void deleteFromOMR(OMRAdapter p0);

    String getExpressionType();

    void getGeneratedCode(ICodeSegment p0, boolean p1);

    List getReasonsIncomplete();

    List getSources();

    String getText(Object p0, boolean p1);

    String getText(IServer p0, boolean p1, boolean p2);

    List getWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void removeNotifyListener(BaseMapping p0);

    void replaceColumn(Object p0, IColumn p1);

    void replaceTableColumns(ITable p0, ITable p1);

    void saveToOMR(OMRAdapter p0);

    void setUseSQLSyntax(boolean p0);

    void updateIDs(Map p0);

}
