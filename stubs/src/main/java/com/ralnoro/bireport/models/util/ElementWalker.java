/* Stand-in for the report model library (com.ralnoro.bireport): walks the tree of a report's elements or ROM beans. */
package com.ralnoro.bireport.models.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The children of an element are the elements held in its properties and lists, not counting the
 * resolved references (properties whose name ends in Object or ObjectList). Works on report elements and on ROM
 * beans alike.
 */
public final class ElementWalker
{
    private ElementWalker()
    {
    }

    private static boolean isNode(Object o)
    {
        return o instanceof com.ralnoro.bireport.models.ReportElement
            || o instanceof com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
    }

    /** The elements directly under an element. */
    public static List<Object> children(Object element)
    {
        List<Object> rval = new ArrayList<Object>();
        if (element == null) return rval;
        for (ElementProperties.Property p : ElementProperties.of(element.getClass()))
        {
            if (p.getName().endsWith("Object") || p.getName().endsWith("ObjectList")) continue;
            if (p.isList())
            {
                List<Object> l = p.list(element);
                if (l != null)
                    for (Object o : l)
                        if (isNode(o)) rval.add(o);
            }
            else if (p.isWritable() && !p.isSimple())
            {
                Object v = p.get(element);
                if (isNode(v)) rval.add(v);
            }
        }
        return rval;
    }

    /** The element and every element under it, depth first, each once. */
    public static List<Object> descendants(Object root)
    {
        List<Object> rval = new ArrayList<Object>();
        Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
        collect(root, rval, seen);
        return rval;
    }

    private static void collect(Object e, List<Object> into, Map<Object, Boolean> seen)
    {
        if (e == null || seen.put(e, Boolean.TRUE) != null) return;
        into.add(e);
        for (Object c : children(e))
            collect(c, into, seen);
    }

    /** The top of the tree an element is in, following parent links. */
    public static Object root(Object element)
    {
        Object e = element;
        while (true)
        {
            Object p = parentOf(e);
            if (p == null) return e;
            e = p;
        }
    }

    public static Object parentOf(Object element)
    {
        if (element instanceof com.ralnoro.bireport.models.ReportElement)
            return ((com.ralnoro.bireport.models.ReportElement) element).getParent();
        if (element instanceof com.ralnoro.bireport.models.rom.iface.RomReportElementInterface)
            return ((com.ralnoro.bireport.models.rom.iface.RomReportElementInterface) element).getParent();
        return null;
    }

    /** The name of an element (its getName()), or null when it has none. */
    public static String nameOf(Object element)
    {
        if (element == null) return null;
        try
        {
            Method m = element.getClass().getMethod("getName");
            Object v = m.invoke(element);
            return v instanceof String ? (String) v : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The first element under root (root included) with the name given and of the type given. */
    public static <T> T findByName(Object root, String name, Class<T> type)
    {
        if (name == null || root == null) return null;
        for (Object e : descendants(root))
            if (type.isInstance(e) && name.equals(nameOf(e))) return type.cast(e);
        return null;
    }

    /** Resolves a reference by name, searching the whole tree that element is in. */
    public static <T> T resolve(Object element, String name, Class<T> type)
    {
        return findByName(root(element), name, type);
    }

    /**
     * The names an element refers to: the values of its text properties X for which it also has a
     * resolved reference XObject.
     */
    public static List<String> referencedNames(Object element)
    {
        List<String> rval = new ArrayList<String>();
        List<ElementProperties.Property> props = ElementProperties.of(element.getClass());
        for (ElementProperties.Property p : props)
        {
            if (p.getType() != String.class) continue;
            boolean resolved = false;
            for (ElementProperties.Property q : props)
                if (q.getName().equals(p.getName() + "Object")) resolved = true;
            if (!resolved)
            {
                try
                {
                    element.getClass().getMethod("get" + p.getName() + "Object");
                    resolved = true;
                }
                catch (NoSuchMethodException e)
                {
                    // not a reference
                }
            }
            if (resolved)
            {
                Object v = p.get(element);
                if (v != null) rval.add((String) v);
            }
        }
        return rval;
    }
}
