/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAction(String arg0)
    {
        _action = arg0;
    }

    public void setDataStage(String arg0)
    {
        _dataStage = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
