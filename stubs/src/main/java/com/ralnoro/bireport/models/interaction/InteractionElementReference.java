/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.util.ElementWalker;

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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), ReportElement.class);
    }

    public String getElement()
    {
        return _element;
    }

    public VisualElement getElementObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getElement(), VisualElement.class);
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

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }

    public void setVariable(AbstractVariableReferenceElement.VariableName arg0)
    {
        _variable = adopt(arg0);
    }
}
