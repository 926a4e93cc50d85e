/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomInteractionElementReference extends RomReportElement
{
    private String _data;

    private RomReportElementInterface _dataObject;

    private String _element;

    private RomVisualElement _elementObject;

    private String _purpose;

    private final List<RomVariableName> _variableList = new RomChildElementList<RomVariableName>(this);

    private final List<RomObjectReference> _variableObjectList = new RomChildElementList<RomObjectReference>(this);

    public String getData()
    {
        return _data;
    }

    public RomReportElementInterface getDataObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), RomReportElementInterface.class);
    }

    public String getElement()
    {
        return _element;
    }

    public RomVisualElement getElementObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getElement(), RomVisualElement.class);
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

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setElement(String arg0)
    {
        _element = arg0;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
