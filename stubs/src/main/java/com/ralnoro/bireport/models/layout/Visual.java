/* Stand-in for the report model library (com.ralnoro.bireport): Visual, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.layout;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.util.ElementWalker;

public class Visual extends ReportElement
{
    private String _ref;

    private VisualElement _refObject;

    public String getRef()
    {
        return _ref;
    }

    public VisualElement getRefObject()
    {
        return ElementWalker.resolve(this, getRef(), VisualElement.class);
    }

    public void setRef(String ref)
    {
        _ref = ref;
    }
}
