/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomqueryRequests extends RomReportElement
{
    private final List<RomqueryRequest> _queryRequestList = new RomChildElementList<RomqueryRequest>(this);

    public List<RomqueryRequest> getqueryRequestList()
    {
        return _queryRequestList;
    }

    public void setqueryRequestList(List<RomqueryRequest> arg0)
    {
        _queryRequestList.clear();
        if (arg0 != null)
        {
            for (RomqueryRequest e : arg0)
                _queryRequestList.add(adopt(e));
        }
    }
}
