/* Stand-in for the report model library (com.ralnoro.bireport): what a deep copy of report elements has made so far. */
package com.ralnoro.bireport.models.util;

import com.ralnoro.bireport.models.ReportElement;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Maps each element copied so far to its copy, so that an element reached twice is copied once.
 */
public class DeepCopyArtifacts
{
    private final Map<ReportElement, ReportElement> _copies = new IdentityHashMap<ReportElement, ReportElement>();

    public ReportElement getCopy(ReportElement original)
    {
        return _copies.get(original);
    }

    public void putCopy(ReportElement original, ReportElement copy)
    {
        _copies.put(original, copy);
    }
}
