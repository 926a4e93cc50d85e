/* Stand-in for the report model library (com.ralnoro.bireport): ModelDataSource, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class ModelDataSource extends ReportElement
{
    private CasResource _casResource;

    public CasResource getCasResource()
    {
        return _casResource;
    }

    public void setCasResource(CasResource casResource)
    {
        _casResource = adopt(casResource);
    }
}
