/* Stand-in for the report model library (com.ralnoro.bireport): Results, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Results extends ReportElement
{
    private final List<Result> _resultList = new ChildElementList<Result>(this);

    public List<Result> getResultList()
    {
        return _resultList;
    }
}
