/* Stand-in for the report model library (com.ralnoro.bireport): Arguments, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Arguments extends ReportElement
{
    private final List<ArgumentsChildInterface> _argumentList = new ChildElementList<ArgumentsChildInterface>(this);

    public List<ArgumentsChildInterface> getArgumentList()
    {
        return _argumentList;
    }
}
