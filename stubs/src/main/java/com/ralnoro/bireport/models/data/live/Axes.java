/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Axes extends ReportElement
{
    private final List<Axis> _axisList = new ChildElementList<Axis>(this);

    public List<Axis> getAxisList()
    {
        return _axisList;
    }

    public void setAxisList(List<Axis> arg0)
    {
        _axisList.clear();
        if (arg0 != null)
        {
            for (Axis e : arg0)
                _axisList.add(adopt(e));
        }
    }
}
