/* Stand-in for the report model library (com.ralnoro.bireport): finds elements by their place in a report. */
package com.ralnoro.bireport.models.util;

import com.ralnoro.bireport.models.ReportElement;

public class StructureUtils
{
    private StructureUtils()
    {
    }

    /** The nearest element above element (not element itself) of the type given, or null. */
    public static <T> T getParent(ReportElement element, Class<T> type)
    {
        return getParent(element, type, null);
    }

    /**
     * The nearest element above element of the type given, looking no higher than the first
     * element of type stopAt; null when there is none.
     */
    public static <T> T getParent(ReportElement element, Class<T> type, Class<?> stopAt)
    {
        if (element == null) return null;
        for (ReportElement e = element.getParent(); e != null; e = e.getParent())
        {
            if (type.isInstance(e)) return type.cast(e);
            if (stopAt != null && stopAt.isInstance(e)) return null;
        }
        return null;
    }

    /** The element under root (root included) with the name given, or null. */
    public static ReportElement findElementByName(ReportElement root, String name)
    {
        return ElementWalker.findByName(root, name, ReportElement.class);
    }
}
