/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.VisualElement;

public class InteractionElementReference extends ReportElement
{
    private String _data;

    private ReportElement _dataObject;

    private String _element;

    private VisualElement _elementObject;

    private String _purpose;

    private AbstractVariableReferenceElement.VariableName _variable;

    public String getData()
    {
        return _data;
    }

    public ReportElement getDataObject()
    {
        return _dataObject;
    }

    public String getElement()
    {
        return _element;
    }

    public VisualElement getElementObject()
    {
        return _elementObject;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public AbstractVariableReferenceElement.VariableName getVariable()
    {
        return _variable;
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
