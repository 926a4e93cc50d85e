/* Stand-in for the report model library (com.ralnoro.bireport): RomGeneratedResources, the ROM bean (plain object form) of the GeneratedResources report element. */
package com.ralnoro.bireport.models.rom.data.live.generated;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomGeneratedResources extends RomReportElement
{
    private final List<RomGeneratedData> _generatedDataList = new RomChildElementList<RomGeneratedData>(this);

    private final List<RomGeneratedTable> _generatedTableList = new RomChildElementList<RomGeneratedTable>(this);

    public List<RomGeneratedData> getGeneratedDataList()
    {
        return _generatedDataList;
    }

    public List<RomGeneratedTable> getGeneratedTableList()
    {
        return _generatedTableList;
    }
}
