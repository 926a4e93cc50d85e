/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;
import java.util.ArrayList;
import java.util.List;

public class Interaction extends ReportElement
{
    private final List<InteractionElementReference> _interactionElementReferenceList = new ArrayList<InteractionElementReference>();

    private String _type;

    public List<InteractionElementReference> getInteractionElementReferenceList()
    {
        return _interactionElementReferenceList;
    }

    public String getType()
    {
        return _type;
    }
}
