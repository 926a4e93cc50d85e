/* Stand-in for the report model library (com.ralnoro.bireport): ResultDefinition, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.DataDefinition;
import java.util.ArrayList;
import java.util.List;

public class ResultDefinition extends DataDefinition
{
    private String _format;

    private long _maxRows;

    private String _maxRowsBehavior;

    private String _purpose;

    private final List<SyntheticItems> _syntheticItemsObjectList = new ArrayList<SyntheticItems>();

    public String getFormat()
    {
        return _format;
    }

    public long getMaxRows()
    {
        return _maxRows;
    }

    public String getMaxRowsBehavior()
    {
        return _maxRowsBehavior;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public List<SyntheticItems> getSyntheticItemsObjectList()
    {
        return _syntheticItemsObjectList;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setMaxRows(long maxRows)
    {
        _maxRows = maxRows;
    }

    public void setMaxRowsBehavior(String maxRowsBehavior)
    {
        _maxRowsBehavior = maxRowsBehavior;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
