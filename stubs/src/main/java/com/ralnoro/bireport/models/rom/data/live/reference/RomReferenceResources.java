/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.reference;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomReferenceResources extends RomReportElement
{
    private final List<RomReferenceData> _referenceDataList = new ArrayList<RomReferenceData>();

    private final List<RomReferenceTable> _referenceTableList = new ArrayList<RomReferenceTable>();

    public List<RomReferenceData> getReferenceDataList()
    {
        return _referenceDataList;
    }

    public List<RomReferenceTable> getReferenceTableList()
    {
        return _referenceTableList;
    }
}
