/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.history.state.query.RomqueryRequests;

public class RomData extends RomReportElement
{
    private RomqueryRequests _queryRequests;

    public RomqueryRequests getqueryRequests()
    {
        return _queryRequests;
    }

    public void setqueryRequests(RomqueryRequests arg0)
    {
        _queryRequests = adopt(arg0);
    }
}
