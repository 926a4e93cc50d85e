/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setResultColumnList(List<AbstractResultColumn> arg0)
    {
        _resultColumnList.clear();
        if (arg0 != null)
        {
            for (AbstractResultColumn e : arg0)
                _resultColumnList.add(adopt(e));
        }
    }
}
