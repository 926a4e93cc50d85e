/* Stand-in for the report model library (com.ralnoro.bireport): RomMultidimensionalDataItem, the ROM bean (plain object form) of the MultidimensionalDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;


public class RomMultidimensionalDataItem extends RomQueryDataItem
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
