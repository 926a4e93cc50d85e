/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import java.util.ArrayList;
import java.util.List;

public class RomInteractionElementReference extends RomReportElement
{
    private String _data;

    private RomReportElementInterface _dataObject;

    private String _element;

    private RomVisualElement _elementObject;

    private String _purpose;

    private final List<RomVariableName> _variableList = new ArrayList<RomVariableName>();

    private final List<RomObjectReference> _variableObjectList = new ArrayList<RomObjectReference>();

    public String getData()
    {
        return _data;
    }

    public RomReportElementInterface getDataObject()
    {
        return _dataObject;
    }

    public String getElement()
    {
        return _element;
    }

    public RomVisualElement getElementObject()
    {
        return _elementObject;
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
}
