/* Stand-in for the report model library (com.ralnoro.bireport): RomReferenceResources, the ROM bean (plain object form) of the ReferenceResources report element. */
package com.ralnoro.bireport.models.rom.data.live.reference;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomReferenceResources extends RomReportElement
{
    private final List<RomReferenceData> _referenceDataList = new RomChildElementList<RomReferenceData>(this);

    private final List<RomReferenceTable> _referenceTableList = new RomChildElementList<RomReferenceTable>(this);

    public List<RomReferenceData> getReferenceDataList()
    {
        return _referenceDataList;
    }

    public List<RomReferenceTable> getReferenceTableList()
    {
        return _referenceTableList;
    }
}
