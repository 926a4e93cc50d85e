/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomqueryRequests extends RomReportElement
{
    private final List<RomqueryRequest> _queryRequestList = new ArrayList<RomqueryRequest>();

    public List<RomqueryRequest> getqueryRequestList()
    {
        return _queryRequestList;
    }
}
