/* Stand-in for the report model library (com.ralnoro.bireport): RomData, the ROM bean (plain object form) of the Data report element. */
package com.ralnoro.bireport.models.rom.history.state;

import com.ralnoro.bireport.models.history.state.query.queryRequests;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.history.state.query.RomqueryRequests;

public class RomData extends RomReportElement
{
    private RomqueryRequests _queryRequests;

    public RomqueryRequests getqueryRequests()
    {
        return _queryRequests;
    }

    public void setqueryRequests(RomqueryRequests queryRequests)
    {
        _queryRequests = adopt(queryRequests);
    }
}
