package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ITextExpression;
import java.util.Map;

/**
 * The model of a row selector: the condition that selects the rows of a transform's table.
 */
public interface IRowSelector extends IPersistableObject
{
    /**
     * True only for the row selector's own table, compared by instance; null never matches.
     */
    boolean containsTable(ITable table);

    /** The ID of the classifier map that holds this row selector. */
    String getClassifierMapID();

    /** The condition; created empty when the row selector has none yet. */
    ITextExpression getExpression();

    /** The kind of selection, e.g. "All Rows" or "Row Selection Conditions". */
    String getRowSelectorType();

    ITable getTable();

    /**
     * Also true while the condition has unsaved changes.
     */
    boolean isChanged();

    void setClassifierMapID(String sID);

    void setTable(ITable table);

    void updateIDs(Map mapIDs);

}
