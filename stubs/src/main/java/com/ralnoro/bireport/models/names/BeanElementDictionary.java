/* Stand-in for the report model library (com.ralnoro.bireport): the ROM beans made from report elements. */
package com.ralnoro.bireport.models.names;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Maps each report element converted so far to its ROM bean, so that an element reached twice
 * gives one bean.
 */
public class BeanElementDictionary
{
    private final Map<ReportElement, RomReportElementInterface> _beans = new IdentityHashMap<ReportElement, RomReportElementInterface>();

    public RomReportElementInterface getBean(ReportElement element)
    {
        return _beans.get(element);
    }

    public void putBean(ReportElement element, RomReportElementInterface bean)
    {
        _beans.put(element, bean);
    }
}
