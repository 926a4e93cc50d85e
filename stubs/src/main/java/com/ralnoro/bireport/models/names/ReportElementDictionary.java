/* Stand-in for the report model library (com.ralnoro.bireport): the report elements made from ROM beans. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Maps each ROM bean converted so far to its report element, so that a bean reached twice gives
 * one element.
 */
public class ReportElementDictionary
{
    private final Map<RomReportElementInterface, ReportElement> _elements = new IdentityHashMap<RomReportElementInterface, ReportElement>();

    public ReportElement getElement(RomReportElementInterface bean)
    {
        return _elements.get(bean);
    }

    public void putElement(RomReportElementInterface bean, ReportElement element)
    {
        _elements.put(bean, element);
    }
}
