/* Stand-in for the report model library (com.ralnoro.bireport): expressions, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.history.state.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class expressions extends ReportElement
{
    private final List<expression> _expressionList = new ChildElementList<expression>(this);

    public void add(expression element)
    {
        _expressionList.add(adopt(element));
    }

    public List<expression> getexpressionList()
    {
        return _expressionList;
    }
}
