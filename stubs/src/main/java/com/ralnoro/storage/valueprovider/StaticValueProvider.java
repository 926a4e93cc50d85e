/* Stand-in for the outside class StaticValueProvider. */
package com.ralnoro.storage.valueprovider;

import java.util.List;
import java.util.Locale;

public class StaticValueProvider
{
    private boolean _valueDisplayed;
    private boolean _valuesAsLabel;

    public boolean isValueDisplayed()
    {
        return _valueDisplayed;
    }

    public void setValueDisplayed(boolean value)
    {
        _valueDisplayed = value;
    }

    public Object getValues(Locale arg0)
    {
        return null; /*TODO*/
    }

    public void setValues(List arg0, Locale arg1)
    {
        /*TODO*/
    }

    public void setValuesAsLabel(boolean valuesAsLabel)
    {
        _valuesAsLabel = valuesAsLabel;
    }
}
