/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Interactions extends ReportElement
{
    private final List<Interaction> _interactionList = new ChildElementList<Interaction>(this);

    public List<Interaction> getInteractionList()
    {
        return _interactionList;
    }
}
