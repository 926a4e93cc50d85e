/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public class RomMultidimensionalDataItem extends RomQueryDataItem
{
    private boolean _includeAssociatedColumns;

    public boolean isIncludeAssociatedColumns()
    {
        return _includeAssociatedColumns;
    }

    public void setIncludeAssociatedColumns(boolean arg0)
    {
        _includeAssociatedColumns = arg0;
    }
}
