/* Stand-in for the report model library (com.ralnoro.bireport): the named elements of a report, by name. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;

import java.util.HashMap;
import java.util.Map;

/**
 * Indexes the elements of a report by name when it is made; the first element with a name wins.
 */
public class ReferenceIndex
{
    private final Map<String, ReportElement> _byName = new HashMap<String, ReportElement>();

    public ReferenceIndex(ReportElement root)
    {
        if (root == null) return;
        for (Object e : ElementWalker.descendants(root))
        {
            String n = ElementWalker.nameOf(e);
            if (n != null && e instanceof ReportElement && !_byName.containsKey(n)) _byName.put(n, (ReportElement) e);
        }
    }

    public ReportElement lookupName(String name)
    {
        return name == null ? null : _byName.get(name);
    }
}
