/* Stand-in for the report model library (com.ralnoro.bireport): MultidimensionalDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;


public class MultidimensionalDataItem extends QueryDataItem
{
    private boolean _includeAssociatedColumns;

    public boolean isIncludeAssociatedColumns()
    {
        return _includeAssociatedColumns;
    }

    public void setIncludeAssociatedColumns(boolean includeAssociatedColumns)
    {
        _includeAssociatedColumns = includeAssociatedColumns;
    }
}
