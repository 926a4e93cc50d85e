/* Stand-in for the report model library (com.ralnoro.bireport): the base of every element of a report's XML model. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.DeepCopyArtifacts;
import com.ralnoro.bireport.models.util.ElementProperties;
import com.ralnoro.bireport.models.util.ReportDeepCopyException;

import java.util.List;

/**
 * An element of a report. It knows its parent; its properties are bean properties (see
 * {@link ElementProperties}), which copying, conversion to the ROM beans and XML walk.
 */
public abstract class ReportElement implements ReportElementInterface, InternallyReferringInterface, java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private ReportElement _parent;

    /** The element that holds this one; left out when an element is written as JSON, as it leads back up the tree. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    @org.codehaus.jackson.annotate.JsonIgnore
    public ReportElement getParent()
    {
        return _parent;
    }

    public void setParent(ReportElement parent)
    {
        _parent = parent;
    }

    /** The names of other elements this element refers to (see {@link com.ralnoro.bireport.models.util.ElementWalker#referencedNames}). */
    public List<String> getReferencedNames()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.referencedNames(this);
    }

    /** Makes this element the parent of child when child is an element; returns child. */
    protected <T> T adopt(T child)
    {
        if (child instanceof ReportElement) ((ReportElement) child).setParent(this);
        return child;
    }

    /** The report that holds this element, or this element when it is the report. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    @org.codehaus.jackson.annotate.JsonIgnore
    public SASReport getSASReport()
    {
        ReportElement e = this;
        while (e != null && !(e instanceof SASReport))
            e = e.getParent();
        return (SASReport) e;
    }

    /** A deep copy of this element and everything under it; the copy has no parent. */
    public ReportElement copy()
    {
        try
        {
            return deepElementCopy(new DeepCopyArtifacts());
        }
        catch (ReportDeepCopyException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Copies this element and its sub elements, recording each copy in copyArtifacts. */
    public ReportElement deepElementCopy(DeepCopyArtifacts copyArtifacts) throws ReportDeepCopyException
    {
        ReportElement known = copyArtifacts.getCopy(this);
        if (known != null) return known;
        ReportElement rval;
        try
        {
            rval = ElementProperties.newInstance(getClass());
        }
        catch (IllegalStateException e)
        {
            throw new ReportDeepCopyException(e);
        }
        copyArtifacts.putCopy(this, rval);
        for (ElementProperties.Property p : ElementProperties.of(getClass()))
        {
            Object v = p.get(this);
            boolean reference = isReference(p);
            if (p.isList())
            {
                List<Object> target = p.list(rval);
                if (v == null || target == null || v == target) continue;
                target.clear();
                for (Object o : (List<?>) v)
                {
                    Object c = o;
                    if (o instanceof ReportElement)
                    {
                        ReportElement known2 = copyArtifacts.getCopy((ReportElement) o);
                        c = reference ? (known2 != null ? known2 : o) : ((ReportElement) o).deepElementCopy(copyArtifacts);
                    }
                    target.add(c);
                    if (c instanceof ReportElement && !reference) ((ReportElement) c).setParent(rval);
                }
            }
            else if (p.isWritable())
            {
                if (v instanceof ReportElement && reference)
                {
                    // a reference points at the copy when there is one; when the copy resolves it
                    // by name, it is left for the copy to resolve
                    ReportElement known2 = copyArtifacts.getCopy((ReportElement) v);
                    if (known2 != null) p.set(rval, known2);
                    else if (!resolvesByName(p)) p.set(rval, v);
                }
                else if (v instanceof ReportElement)
                {
                    ReportElement c = ((ReportElement) v).deepElementCopy(copyArtifacts);
                    p.set(rval, c);
                    c.setParent(rval);
                }
                else if (v != null || !p.getType().isPrimitive())
                    p.set(rval, v);
            }
        }
        return rval;
    }

    /**
     * Makes the ROM bean of this element: an instance of the class of the same name with the prefix
     * Rom under models.rom, filled from this element. Null when there is no such class.
     */
    public RomReportElementInterface makeRomBean(BeanElementDictionary elementHash)
    {
        RomReportElementInterface known = elementHash.getBean(this);
        if (known != null) return known;
        Class<?> romClass = romClassOf(getClass());
        if (romClass == null) return null;
        RomReportElementInterface bean = (RomReportElementInterface) ElementProperties.newInstance(romClass);
        elementHash.putBean(this, bean);
        fillRomBean(bean, elementHash);
        return bean;
    }

    /** Copies the properties of this element onto a ROM bean, converting sub elements to beans. */
    public void fillRomBean(RomReportElementInterface bean, BeanElementDictionary elementHash)
    {
        elementHash.putBean(this, bean);
        for (ElementProperties.Property p : ElementProperties.of(getClass()))
        {
            ElementProperties.Property target = ElementProperties.find(bean.getClass(), p.getName());
            if (target == null) continue;
            Object v = p.get(this);
            if (p.isList())
            {
                List<Object> to = target.list(bean);
                if (v == null || to == null) continue;
                to.clear();
                for (Object o : (List<?>) v)
                {
                    Object c = o instanceof ReportElement ? ((ReportElement) o).makeRomBean(elementHash) : o;
                    if (c != null && target.getElementType().isInstance(c))
                    {
                        to.add(c);
                        if (c instanceof RomReportElement && !isReference(p)) ((RomReportElement) c).setParent((RomReportElement) bean);
                    }
                }
            }
            else if (target.isWritable() && !target.isList())
            {
                boolean reference = isReference(p) || isReference(target);
                if (v instanceof String && !target.isSimple() && target.getType() != Object.class)
                {
                    // a name here, an element there: hand over the element the name resolves to
                    v = resolved(p.getName());
                    reference = true;
                }
                Object c = v instanceof ReportElement ? ((ReportElement) v).makeRomBean(elementHash) : v;
                if (c == null && target.getType().isPrimitive()) continue;
                if (c == null || target.getType().isInstance(c) || (target.getType().isPrimitive() && ElementProperties.isSimpleType(c.getClass())))
                {
                    target.set(bean, c);
                    if (c instanceof RomReportElement && !reference) ((RomReportElement) c).setParent((RomReportElement) bean);
                }
            }
        }
    }

    /** True for a resolved reference to an element held elsewhere (a name ending in Object or ObjectList). */
    static boolean isReference(ElementProperties.Property p)
    {
        return p.getName().endsWith("Object") || p.getName().endsWith("ObjectList");
    }

    /** True when a reference property XObject has a name property X beside it. */
    private boolean resolvesByName(ElementProperties.Property p)
    {
        String n = p.getName();
        if (!n.endsWith("Object")) return false;
        ElementProperties.Property name = ElementProperties.find(getClass(), n.substring(0, n.length() - 6));
        return name != null && name.getType() == String.class;
    }

    /** The element a reference property of this element resolves to (its getXObject()), or null. */
    private Object resolved(String property)
    {
        try
        {
            return getClass().getMethod("get" + property + "Object").invoke(this);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The ROM bean class that stands for an element class, or null. */
    public static Class<?> romClassOf(Class<?> c)
    {
        for (Class<?> k = c; k != null && k != ReportElement.class; k = k.getSuperclass())
        {
            String n = k.getName();
            int i = n.indexOf(".models.");
            if (i < 0) continue;
            int j = n.lastIndexOf('.');
            String rom = n.substring(0, i) + ".models.rom." + n.substring(i + 8, j + 1) + "Rom" + n.substring(j + 1);
            try
            {
                return Class.forName(rom, true, c.getClassLoader());
            }
            catch (ClassNotFoundException e)
            {
                // try the super class
            }
        }
        return null;
    }
}
