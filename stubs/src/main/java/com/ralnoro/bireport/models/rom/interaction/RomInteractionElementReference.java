/* Stand-in for the report model library (com.ralnoro.bireport): RomInteractionElementReference, the ROM bean (plain object form) of the InteractionElementReference report element. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.ArrayList;
import java.util.List;

public class RomInteractionElementReference extends RomReportElement
{
    private String _data;

    private RomReportElementInterface _dataObject;

    private String _element;

    private RomVisualElement _elementObject;

    private String _purpose;

    private final List<RomVariableName> _variableList = new RomChildElementList<RomVariableName>(this);

    private final List<RomObjectReference> _variableObjectList = new ArrayList<RomObjectReference>();

    public String getData()
    {
        return _data;
    }

    public RomReportElementInterface getDataObject()
    {
        return ElementWalker.resolve(this, getData(), RomReportElementInterface.class);
    }

    public String getElement()
    {
        return _element;
    }

    public RomVisualElement getElementObject()
    {
        return ElementWalker.resolve(this, getElement(), RomVisualElement.class);
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public List<RomVariableName> getVariableList()
    {
        return _variableList;
    }

    public List<RomObjectReference> getVariableObjectList()
    {
        return _variableObjectList;
    }

    public void setData(String data)
    {
        _data = data;
    }

    public void setElement(String element)
    {
        _element = element;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
