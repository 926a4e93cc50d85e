/* Stand-in for the report model library (com.ralnoro.bireport): RomqueryRequests, the ROM bean (plain object form) of the queryRequests report element. */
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

    public void setqueryRequestList(List<RomqueryRequest> queryRequestList)
    {
        _queryRequestList.clear();
        if (queryRequestList != null)
        {
            for (RomqueryRequest e : queryRequestList)
                _queryRequestList.add(adopt(e));
        }
    }
}
