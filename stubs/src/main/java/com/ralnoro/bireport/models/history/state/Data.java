/* Stand-in for the report model library (com.ralnoro.bireport): Data, an element of the report model that holds what is set on it. */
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

    public void setqueryRequests(queryRequests queryRequests)
    {
        _queryRequests = queryRequests;
    }
}
