/* Stand-in for the report model library (com.ralnoro.bireport): the form of the unique names given to report elements. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.ReportElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unique names are a prefix that depends on the kind of element followed by a number, such as bi12
 * for a business item or dd3 for a data definition.
 */
public class UniqueNameFactory
{
    private static final Map<String, String> PREFIXES = new LinkedHashMap<String, String>();
    static
    {
        PREFIXES.put("BusinessItem", "bi");
        PREFIXES.put("AbstractDataItem", "bi");
        PREFIXES.put("Measure", "bi");
        PREFIXES.put("Hierarchy", "bi");
        PREFIXES.put("DataDefinition", "dd");
        PREFIXES.put("DataSource", "ds");
        PREFIXES.put("VisualElement", "ve");
        PREFIXES.put("Section", "vi");
        PREFIXES.put("PromptDefinition", "pr");
        PREFIXES.put("Result", "rs");
        PREFIXES.put("Interaction", "in");
        PREFIXES.put("AlertableState", "as");
    }

    private UniqueNameFactory()
    {
    }

    /** The prefix of the unique names of a kind of element, or null when it has none. */
    public static String getPrefix(Class<?> type)
    {
        for (Class<?> c = type; c != null && c != Object.class && c != ReportElement.class; c = c.getSuperclass())
        {
            String p = PREFIXES.get(c.getSimpleName());
            if (p != null) return p;
        }
        return null;
    }

    /** True when name has the form of a unique name of the kind of element given. */
    public static boolean possibleValidName(String name, Class<?> type)
    {
        if (name == null) return false;
        String prefix = getPrefix(type);
        if (prefix == null) return name.matches("[A-Za-z]+[0-9]+");
        return name.length() > prefix.length() && name.startsWith(prefix) && name.substring(prefix.length()).matches("[0-9]+");
    }
}
