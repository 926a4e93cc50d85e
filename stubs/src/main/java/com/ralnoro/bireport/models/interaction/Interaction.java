/* Stand-in for the report model library (com.ralnoro.bireport): Interaction, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Interaction extends ReportElement
{
    private String _action;

    private String _dataStage;

    private final List<InteractionElementReference> _interactionElementReferenceList = new ChildElementList<InteractionElementReference>(this);

    private String _type;

    public String getAction()
    {
        return _action;
    }

    public String getDataStage()
    {
        return _dataStage;
    }

    public List<InteractionElementReference> getInteractionElementReferenceList()
    {
        return _interactionElementReferenceList;
    }

    public String getType()
    {
        return _type;
    }

    public void setAction(String action)
    {
        _action = action;
    }

    public void setDataStage(String dataStage)
    {
        _dataStage = dataStage;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
