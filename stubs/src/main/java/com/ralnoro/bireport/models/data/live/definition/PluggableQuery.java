/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.files.ReportPart;

public class PluggableQuery extends ReportElement
{
    private String _directive;

    private ReportPart _reportPart;

    private String _resource;

    public String getDirective()
    {
        return _directive;
    }

    public ReportPart getReportPart()
    {
        return _reportPart;
    }

    public String getResource()
    {
        return _resource;
    }

    public void setDirective(String arg0)
    {
        _directive = arg0;
    }

    public void setReportPart(ReportPart arg0)
    {
        _reportPart = adopt(arg0);
    }

    public void setResource(String arg0)
    {
        _resource = arg0;
    }
}
