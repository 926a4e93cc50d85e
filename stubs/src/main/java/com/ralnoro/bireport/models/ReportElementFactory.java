/* Stand-in for the report model library (com.ralnoro.bireport): makes report elements from ROM beans. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.util.ElementProperties;

import java.util.List;

/**
 * The reverse of {@link ReportElement#makeRomBean}: the element class of a bean RomX in
 * models.rom.p is X in models.p, and its properties are copied by name.
 */
public class ReportElementFactory
{
    private ReportElementFactory()
    {
    }

    /** The report element for a ROM bean, or null when no element class stands for it. */
    public static ReportElement makeReportElement(RomReportElementInterface bean, ReportElementDictionary dictionary)
    {
        if (bean == null) return null;
        ReportElement known = dictionary.getElement(bean);
        if (known != null) return known;
        Class<?> c = elementClassOf(bean.getClass());
        if (c == null) return null;
        ReportElement element = (ReportElement) ElementProperties.newInstance(c);
        dictionary.putElement(bean, element);
        for (ElementProperties.Property p : ElementProperties.of(bean.getClass()))
        {
            ElementProperties.Property target = ElementProperties.find(c, p.getName());
            if (target == null) continue;
            Object v = p.get(bean);
            if (p.isList())
            {
                List<Object> to = target.list(element);
                if (v == null || to == null) continue;
                to.clear();
                for (Object o : (List<?>) v)
                {
                    Object e = o instanceof RomReportElementInterface ? makeReportElement((RomReportElementInterface) o, dictionary) : o;
                    if (e != null && target.getElementType().isInstance(e))
                    {
                        to.add(e);
                        if (e instanceof ReportElement) ((ReportElement) e).setParent(element);
                    }
                }
            }
            else if (target.isWritable() && !target.isList())
            {
                Object e = v instanceof RomReportElementInterface ? makeReportElement((RomReportElementInterface) v, dictionary) : v;
                if (target.getType() == String.class && v instanceof RomReportElementInterface)
                {
                    // an element here, a name there
                    e = com.ralnoro.bireport.models.util.ElementWalker.nameOf(v);
                }
                if (e == null && target.getType().isPrimitive()) continue;
                if (e == null || target.getType().isInstance(e) || (target.getType().isPrimitive() && ElementProperties.isSimpleType(e.getClass())))
                {
                    target.set(element, e);
                    if (e instanceof ReportElement && !p.getName().endsWith("Object") && !(v instanceof RomReportElementInterface && ((ReportElement) e).getParent() != null))
                        ((ReportElement) e).setParent(element);
                }
            }
        }
        return element;
    }

    /** The report element for a ROM bean on its own, with the references it holds made as well. */
    public static ReportElement makeResolvedReportElement(RomReportElementInterface bean)
    {
        return makeReportElement(bean, new ReportElementDictionary());
    }

    /** The element class that stands for a ROM bean class, or null. */
    public static Class<?> elementClassOf(Class<?> beanClass)
    {
        for (Class<?> k = beanClass; k != null && k != RomReportElement.class && k != Object.class; k = k.getSuperclass())
        {
            String n = k.getName();
            int i = n.indexOf(".models.rom.");
            int j = n.lastIndexOf('.');
            if (i < 0 || !n.startsWith("Rom", j + 1)) continue;
            String name = n.substring(0, i) + ".models." + n.substring(i + 12, j + 1) + n.substring(j + 4);
            try
            {
                Class<?> c = Class.forName(name, true, beanClass.getClassLoader());
                if (ReportElement.class.isAssignableFrom(c)) return c;
            }
            catch (ClassNotFoundException e)
            {
                // try the super class
            }
        }
        return null;
    }
}
