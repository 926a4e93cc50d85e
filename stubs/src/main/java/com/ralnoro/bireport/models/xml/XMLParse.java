/* Stand-in for the report model library (com.ralnoro.bireport): the mapping between XML tags and the classes that read and write them. */
package com.ralnoro.bireport.models.xml;

import com.ralnoro.bireport.models.ReportElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows which element class and which XML class stand for each tag. Tags registered with
 * {@link #mapRomClasses} win; any other tag that names a class of the report model (for example
 * SASReport or DataDefinition) is read and written by {@link XMLGenericElement}.
 */
public class XMLParse
{
    /** The model packages whose classes are elements named by their simple class name. */
    private static final String[] MODEL_PACKAGES = {
        "com.ralnoro.bireport.models",
        "com.ralnoro.bireport.models.conditions",
        "com.ralnoro.bireport.models.crosstab",
        "com.ralnoro.bireport.models.data",
        "com.ralnoro.bireport.models.data.live",
        "com.ralnoro.bireport.models.data.live.definition",
        "com.ralnoro.bireport.models.data.live.geomap",
        "com.ralnoro.bireport.models.data.live.navigation",
        "com.ralnoro.bireport.models.data.live.query",
        "com.ralnoro.bireport.models.data.live.source",
        "com.ralnoro.bireport.models.data.result",
        "com.ralnoro.bireport.models.data.result.message",
        "com.ralnoro.bireport.models.expression",
        "com.ralnoro.bireport.models.files",
        "com.ralnoro.bireport.models.history.state",
        "com.ralnoro.bireport.models.history.state.query",
        "com.ralnoro.bireport.models.interaction",
        "com.ralnoro.bireport.models.layout",
        "com.ralnoro.bireport.models.prompts",
        "com.ralnoro.bireport.models.prompts.constraints",
        "com.ralnoro.bireport.models.prompts.values",
        "com.ralnoro.bireport.models.prompts.visual",
        "com.ralnoro.bireport.models.storedprocess",
    };

    private static final Map<String, Class<?>[]> BY_TAG = new ConcurrentHashMap<String, Class<?>[]>();
    private static final Map<Class<?>, String> TAG_BY_CLASS = new ConcurrentHashMap<Class<?>, String>();
    private static final Map<Class<?>, Class<?>> XML_BY_CLASS = new ConcurrentHashMap<Class<?>, Class<?>>();

    private final XMLParseEnvironment _environment;

    public XMLParse(XMLParseEnvironment environment)
    {
        _environment = environment;
    }

    public XMLParseEnvironment getEnvironment()
    {
        return _environment;
    }

    /**
     * Registers the element class and the XML class for a tag. The namespace is accepted for the
     * callers' sake; tags are matched without it.
     */
    public static void mapRomClasses(String tagName, String namespace, Class<?> javaClass, Class<?> xmlClass)
    {
        BY_TAG.put(tagName, new Class<?>[] { javaClass, xmlClass });
        if (!TAG_BY_CLASS.containsKey(javaClass)) TAG_BY_CLASS.put(javaClass, tagName);
        if (!XML_BY_CLASS.containsKey(javaClass)) XML_BY_CLASS.put(javaClass, xmlClass);
    }

    /** The element class for a tag, or null when the tag names none. */
    public static Class<?> getJavaClass(String tagName)
    {
        Class<?>[] mapped = BY_TAG.get(tagName);
        if (mapped != null) return mapped[0];
        for (String p : MODEL_PACKAGES)
        {
            try
            {
                Class<?> c = Class.forName(p + "." + tagName);
                if (ReportElement.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) return c;
            }
            catch (ClassNotFoundException e)
            {
                // not in this package
            }
        }
        return null;
    }

    /** The XML class that reads a tag. */
    public static Class<?> getXmlClass(String tagName)
    {
        Class<?>[] mapped = BY_TAG.get(tagName);
        return mapped != null ? mapped[1] : XMLGenericElement.class;
    }

    /** The tag an element class is written under. */
    public static String getTagName(Class<?> javaClass)
    {
        String t = TAG_BY_CLASS.get(javaClass);
        return t != null ? t : javaClass.getSimpleName();
    }

    /** The XML class that writes an element class. */
    public static Class<?> getXmlClassFor(Class<?> javaClass)
    {
        Class<?> x = XML_BY_CLASS.get(javaClass);
        return x != null ? x : XMLGenericElement.class;
    }

    /** The tag that an XML class writes: its ElementName constant, else the tag it is registered for. */
    public static String getTagNameOfXmlClass(Class<?> xmlClass, Class<?> javaClass)
    {
        try
        {
            Object v = xmlClass.getField("ElementName").get(null);
            if (v instanceof String) return (String) v;
        }
        catch (Exception e)
        {
            // no constant
        }
        for (Map.Entry<String, Class<?>[]> e : BY_TAG.entrySet())
            if (e.getValue()[1] == xmlClass && (javaClass == null || e.getValue()[0] == javaClass)) return e.getKey();
        return javaClass != null ? getTagName(javaClass) : null;
    }
}
