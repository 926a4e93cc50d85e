/* Stand-in for the report model library (com.ralnoro.bireport): Presentations, an element of the report model that holds what is set on it. */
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

    public void setPresentationList(List<Presentation> presentationList)
    {
        _presentationList.clear();
        if (presentationList != null)
        {
            for (Presentation e : presentationList)
                _presentationList.add(adopt(e));
        }
    }
}
