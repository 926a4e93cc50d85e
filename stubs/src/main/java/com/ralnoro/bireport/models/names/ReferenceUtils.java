/* Stand-in for the report model library (com.ralnoro.bireport): finds the references by name within a report. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.InternallyReferringInterface;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReferenceUtils
{
    private ReferenceUtils()
    {
    }

    /** The elements under root that refer to the name given. */
    public static List<InternallyReferringInterface> collectReferencesTo(ReportElement root, String name)
    {
        List<InternallyReferringInterface> rval = new ArrayList<InternallyReferringInterface>();
        if (root == null || name == null) return rval;
        for (Object e : ElementWalker.descendants(root))
            if (e instanceof InternallyReferringInterface && ((InternallyReferringInterface) e).getReferencedNames().contains(name))
                rval.add((InternallyReferringInterface) e);
        return rval;
    }

    /** Every reference by name within an element and the elements under it, in document order. */
    public static Set<ReferenceByName> collectUniqueReferencesByName(ReportElement root)
    {
        Set<ReferenceByName> rval = new LinkedHashSet<ReferenceByName>();
        if (root == null) return rval;
        for (Object e : ElementWalker.descendants(root))
            if (e instanceof InternallyReferringInterface)
                for (String n : ((InternallyReferringInterface) e).getReferencedNames())
                    rval.add(new ReferenceByName((InternallyReferringInterface) e, n));
        return rval;
    }

    /** True when another element of the report refers to the element's name. */
    public static boolean isNamedReportElementReferenced(ReportElement root, ReportElement element)
    {
        String name = ElementWalker.nameOf(element);
        if (name == null) return false;
        for (InternallyReferringInterface r : collectReferencesTo(root, name))
            if (r != element) return true;
        return false;
    }
}
