package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITextExpression;
import java.util.Map;

/**
 * The model of a row selector.
 */
public interface IRowSelector extends IPersistableObject
{
    boolean containsTable(ITable p0);

    void deleteFromOMR(OMRAdapter p0);

    String getClassifierMapID();

    ITextExpression getExpression();

    String getRowSelectorType();

    IWorkTable getTable();

    boolean isChanged();

    void saveToOMR(OMRAdapter p0);

    void setClassifierMapID(String p0);

    void setTable(ITable p0);

    void updateIDs(Map p0);

}
