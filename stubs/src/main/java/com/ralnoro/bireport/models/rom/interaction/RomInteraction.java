/* Stand-in for the report model library (com.ralnoro.bireport): RomInteraction, the ROM bean (plain object form) of the Interaction report element. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.actions.RomAbstractAction;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomInteraction extends RomReportElement
{
    private String _action;

    private RomAbstractAction _actionObject;

    private String _dataStage;

    private final List<RomInteractionElementReference> _interactionElementReferenceList = new RomChildElementList<RomInteractionElementReference>(this);

    private String _type;

    public String getAction()
    {
        return _action;
    }

    public RomAbstractAction getActionObject()
    {
        return ElementWalker.resolve(this, getAction(), RomAbstractAction.class);
    }

    public String getDataStage()
    {
        return _dataStage;
    }

    public List<RomInteractionElementReference> getInteractionElementReferenceList()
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
