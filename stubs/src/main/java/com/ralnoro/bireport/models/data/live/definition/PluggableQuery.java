/* Stand-in for the report model library (com.ralnoro.bireport): PluggableQuery, an element of the report model that holds what is set on it. */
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

    public void setDirective(String directive)
    {
        _directive = directive;
    }

    public void setReportPart(ReportPart reportPart)
    {
        _reportPart = adopt(reportPart);
    }

    public void setResource(String resource)
    {
        _resource = resource;
    }
}
