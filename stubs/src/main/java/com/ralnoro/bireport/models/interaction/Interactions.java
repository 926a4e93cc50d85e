/* Stand-in for the report model library (com.ralnoro.bireport): Interactions, an element of the report model that holds what is set on it. */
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
