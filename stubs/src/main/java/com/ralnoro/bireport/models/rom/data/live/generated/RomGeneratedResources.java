/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.generated;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomGeneratedResources extends RomReportElement
{
    private final List<RomGeneratedData> _generatedDataList = new ArrayList<RomGeneratedData>();

    private final List<RomGeneratedTable> _generatedTableList = new ArrayList<RomGeneratedTable>();

    public List<RomGeneratedData> getGeneratedDataList()
    {
        return _generatedDataList;
    }

    public List<RomGeneratedTable> getGeneratedTableList()
    {
        return _generatedTableList;
    }
}
