/* Stand-in for the report model library (com.ralnoro.bireport): InteractionElementReference, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.util.ElementWalker;

public class InteractionElementReference extends AbstractVariableReferenceElement
{
    private String _data;

    private ReportElement _dataObject;

    private String _element;

    private VisualElement _elementObject;

    private String _purpose;

    public String getData()
    {
        return _data;
    }

    public ReportElement getDataObject()
    {
        return ElementWalker.resolve(this, getData(), ReportElement.class);
    }

    public String getElement()
    {
        return _element;
    }

    public VisualElement getElementObject()
    {
        return ElementWalker.resolve(this, getElement(), VisualElement.class);
    }

    public String getPurpose()
    {
        return _purpose;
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
