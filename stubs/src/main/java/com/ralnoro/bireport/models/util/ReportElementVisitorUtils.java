/* Stand-in for the report model library (com.ralnoro.bireport): visits the elements of a report. */
package com.ralnoro.bireport.models.util;

import com.ralnoro.bireport.models.ReportElement;

import java.util.ArrayList;
import java.util.List;

public class ReportElementVisitorUtils
{
    private ReportElementVisitorUtils()
    {
    }

    /** The elements under root (root included) of the type given, in document order. */
    public static List<ReportElement> getElementsByType(ReportElement root, Class<?> type)
    {
        List<ReportElement> rval = new ArrayList<ReportElement>();
        for (Object e : ElementWalker.descendants(root))
            if (type.isInstance(e)) rval.add((ReportElement) e);
        return rval;
    }
}
