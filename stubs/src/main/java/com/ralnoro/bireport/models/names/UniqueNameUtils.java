/* Stand-in for the report model library (com.ralnoro.bireport): looks up report elements by their unique names. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;

public class UniqueNameUtils
{
    private UniqueNameUtils()
    {
    }

    /** The element under root (root included) with the name given, or null. */
    public static ReportElement findElementByName(ReportElement root, String name)
    {
        return ElementWalker.findByName(root, name, ReportElement.class);
    }
}
