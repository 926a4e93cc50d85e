/* Stand-in for the report model library (com.ralnoro.bireport): ReportParts, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.files;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementListInterface;
import java.util.List;

public class ReportParts extends ReportElement implements ReportElementListInterface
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
