/* Stand-in for the report model library (com.ralnoro.bireport): queryRequests, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class queryRequests extends ReportElement
{
    private final List<queryRequest> _queryRequestList = new ChildElementList<queryRequest>(this);

    public void add(queryRequest element)
    {
        _queryRequestList.add(adopt(element));
    }

    public List<queryRequest> getqueryRequestList()
    {
        return _queryRequestList;
    }

    public void setqueryRequestList(List<queryRequest> queryRequestList)
    {
        _queryRequestList.clear();
        if (queryRequestList != null)
        {
            for (queryRequest e : queryRequestList)
                _queryRequestList.add(adopt(e));
        }
    }
}
