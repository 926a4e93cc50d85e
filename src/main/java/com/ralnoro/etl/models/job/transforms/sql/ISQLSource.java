package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import java.util.List;
import java.util.Map;

/**
 * ISQLSource
 */
public interface ISQLSource
{
    void addNotifyListener(INotifyListener p0);

    boolean containsRememberedColumn(IColumn p0);

    void deleteFromOMR(OMRAdapter p0);

    List getAllJoins();

    void getGeneratedCode(ICodeSegment p0, boolean p1);

    ITable[] getInputTables();

    ISQLSource[] getObjectsWithOpenPorts();

    IClause getParent();

    List getPortDescriptions();

    Object getReasonsIncomplete();

    List getSQLSourceSubqueries();

    ISourceTable[] getSQLSourceTables();

    boolean hasImplicitJoin();

    boolean hasOpenPorts();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void replaceColumn(IColumn p0, IColumn p1);

    void saveToOMR(OMRAdapter p0);

    void setParent(IClause p0);

    void updateIDs(Map p0);

}
