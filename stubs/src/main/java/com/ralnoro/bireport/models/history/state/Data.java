/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.history.state.query.queryRequests;

public class Data extends ReportElement
{
    private queryRequests _queryRequests;

    public queryRequests getqueryRequests()
    {
        return _queryRequests;
    }

    public void setqueryRequests(queryRequests arg0)
    {
        _queryRequests = arg0;
    }
}
