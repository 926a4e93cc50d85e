/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMeasureSortItem;

public class ReportElementFactory
{
    public static Object makeReportElement(RomReportElement arg0, ReportElementDictionary arg1)
    {
        // S2-TODO
        return null;
    }

    public void makeResolvedReportElement(RomMeasureSortItem arg0)
    {
        // S2-TODO

    }
}
