/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.files.ReportPart;

public class PluggableQuery extends ReportElement
{
    private ReportPart _reportPart;

    public ReportPart getReportPart()
    {
        return _reportPart;
    }
}
