/* Stand-in for the report model library (com.ralnoro.bireport): the base of every ROM bean, the plain object form of a report element. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;

/**
 * A ROM bean: a plain object with the properties of a report element and a link to the bean that
 * holds it.
 */
public class RomReportElement implements RomReportElementInterface, java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private RomReportElementInterface _parent;

    /** The bean that holds this one; left out when a bean is written as JSON, as it leads back up the tree. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    @org.codehaus.jackson.annotate.JsonIgnore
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
