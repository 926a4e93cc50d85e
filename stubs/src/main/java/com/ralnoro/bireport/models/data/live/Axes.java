/* Stand-in for the report model library (com.ralnoro.bireport): Axes, an element of the report model that holds what is set on it. */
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

    public void setAxisList(List<Axis> axisList)
    {
        _axisList.clear();
        if (axisList != null)
        {
            for (Axis e : axisList)
                _axisList.add(adopt(e));
        }
    }
}
