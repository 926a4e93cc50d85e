/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

public class RomVisualElement extends RomReportElement
{
    private RomDataDefinition _dataDefinition;

    public RomDataDefinition getDataDefinition()
    {
        return _dataDefinition;
    }
}
