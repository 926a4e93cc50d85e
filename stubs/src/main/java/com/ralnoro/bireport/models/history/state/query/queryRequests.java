/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class queryRequests extends ReportElement
{
    private final List<queryRequest> _queryRequestList = new ChildElementList<queryRequest>(this);

    public void add(queryRequest arg0)
    {
        _queryRequestList.add(adopt(arg0));
    }

    public List<queryRequest> getqueryRequestList()
    {
        return _queryRequestList;
    }

    public void setqueryRequestList(List<queryRequest> arg0)
    {
        _queryRequestList.clear();
        if (arg0 != null)
        {
            for (queryRequest e : arg0)
                _queryRequestList.add(adopt(e));
        }
    }
}
