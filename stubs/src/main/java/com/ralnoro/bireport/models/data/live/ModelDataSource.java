/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class ModelDataSource extends ReportElement
{
    private CasResource _casResource;

    public CasResource getCasResource()
    {
        return _casResource;
    }

    public void setCasResource(CasResource arg0)
    {
        _casResource = adopt(arg0);
    }
}
