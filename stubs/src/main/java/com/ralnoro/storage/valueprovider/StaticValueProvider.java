/* Stand-in for the platform storage layer: a provider of a given list of values, kept for each locale; a locale
 * without its own list gets the list of the locale it was first given for. */
package com.ralnoro.storage.valueprovider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StaticValueProvider implements ValueProviderInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<Locale, List> _values = new LinkedHashMap<Locale, List>();
    private boolean _valueDisplayed;
    private boolean _valuesAsLabel;

    public StaticValueProvider()
    {
    }

    public StaticValueProvider(List values, Locale locale)
    {
        setValues(values, locale);
    }

    public void setValues(List values, Locale locale)
    {
        _values.put(locale == null ? Locale.getDefault() : locale, values == null ? new ArrayList() : values);
    }

    public Object getValues(Locale locale) throws ValueProviderException
    {
        List values = _values.get(locale);
        if (values == null && locale != null && !locale.getCountry().isEmpty())
        {
            values = _values.get(new Locale(locale.getLanguage()));
        }
        if (values == null && !_values.isEmpty())
        {
            values = _values.values().iterator().next();
        }
        return values;
    }

    public boolean isValueDisplayed()
    {
        return _valueDisplayed;
    }

    public void setValueDisplayed(boolean valueDisplayed)
    {
        _valueDisplayed = valueDisplayed;
    }

    /** Whether the values serve as their own labels. */
    public boolean isValuesAsLabel()
    {
        return _valuesAsLabel;
    }

    public void setValuesAsLabel(boolean valuesAsLabel)
    {
        _valuesAsLabel = valuesAsLabel;
    }
}
