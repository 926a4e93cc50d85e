/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Presentations extends ReportElement
{
    private final List<Presentation> _presentationList = new ChildElementList<Presentation>(this);

    public List<Presentation> getPresentationList()
    {
        return _presentationList;
    }

    public void setPresentationList(List<Presentation> arg0)
    {
        _presentationList.clear();
        if (arg0 != null)
        {
            for (Presentation e : arg0)
                _presentationList.add(adopt(e));
        }
    }
}
