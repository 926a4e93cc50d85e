/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class expressions extends ReportElement
{
    private final List<expression> _expressionList = new ChildElementList<expression>(this);

    public void add(expression arg0)
    {
        _expressionList.add(adopt(arg0));
    }

    public List<expression> getexpressionList()
    {
        return _expressionList;
    }
}
