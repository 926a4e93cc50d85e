/* Stand-in for the report model library (com.ralnoro.bireport): the base of every ROM bean, the plain object form of a report element. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;

/**
 * A ROM bean: a plain object with the properties of a report element and a link to the bean that
 * holds it.
 */
public class RomReportElement implements RomReportElementInterface
{
    private RomReportElementInterface _parent;

    public RomReportElementInterface getParent()
    {
        return _parent;
    }

    public void setParent(RomReportElementInterface parent)
    {
        _parent = parent;
    }

    /** Makes this bean the parent of child when child is a bean; returns child. */
    protected <T> T adopt(T child)
    {
        if (child instanceof RomReportElement) ((RomReportElement) child).setParent(this);
        return child;
    }
}
