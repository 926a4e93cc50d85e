/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.files;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ReportParts extends ReportElement
{
    private final List<ReportPart> _reportPartList = new ChildElementList<ReportPart>(this);

    public List<ReportPart> getReportPartList()
    {
        return _reportPartList;
    }

    public int size()
    {
        return _reportPartList.size();
    }
}
