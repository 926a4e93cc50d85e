package com.ralnoro.etl.models.job.transforms.loop;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import java.util.Map;

/**
 * The model of a parameter mapping of the loop transform: which source column (or the row number)
 * gives the value of a parameter of the looped job. The name is the parameter's name.
 */
public interface IParameterMapping extends IPersistableObject
{
    String getName();

    /**
     * When isRowNumber is true the row number, not this column, gives the parameter's value.
     */
    IColumn getSourceColumn();

    /** True when the parameter gets the row number instead of a column's value. */
    boolean isRowNumber();

    void setName(String sName);

    void setSourceColumn(IColumn column);

    void updateIDs(Map mapIDs);

}
