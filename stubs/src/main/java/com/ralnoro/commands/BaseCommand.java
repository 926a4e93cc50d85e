/* Stand-in for the platform's command framework: a command that carries named attributes (its response, model,
 * locale and settings) and runs on them. */
package com.ralnoro.commands;

import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.entities.BaseEntityValueInterface;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseCommand implements BaseEntityValueInterface
{
    private final Map<String, Object> _attributes = new LinkedHashMap<String, Object>();

    public void setAttribute(String name, Object value) throws AttributeSetException
    {
        if (name == null)
        {
            throw new AttributeSetException("An attribute needs a name");
        }
        _attributes.put(name, value);
    }

    public Object getAttribute(String name)
    {
        return _attributes.get(name);
    }

    public boolean containsAttributeNamed(String name)
    {
        return _attributes.containsKey(name);
    }

    /** Sets the "locale" attribute: the locale of the command's output. */
    public void setLocale(Locale locale)
    {
        _attributes.put("locale", locale);
    }

    public Locale getLocale()
    {
        return (Locale) _attributes.get("locale");
    }

    /** Runs the command on a target. */
    public abstract void execute(Object target);
}
