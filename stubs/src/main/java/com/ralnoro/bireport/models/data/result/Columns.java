/* Stand-in for the report model library (com.ralnoro.bireport): Columns, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Columns extends ReportElement
{
    private final List<AbstractResultColumn> _resultColumnList = new ChildElementList<AbstractResultColumn>(this);

    public List<AbstractResultColumn> getResultColumnList()
    {
        return _resultColumnList;
    }

    public void setResultColumnList(List<AbstractResultColumn> resultColumnList)
    {
        _resultColumnList.clear();
        if (resultColumnList != null)
        {
            for (AbstractResultColumn e : resultColumnList)
                _resultColumnList.add(adopt(e));
        }
    }
}
