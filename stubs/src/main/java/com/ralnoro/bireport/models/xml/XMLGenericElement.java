/* Stand-in for the report model library (com.ralnoro.bireport): reads and writes any report model element from its bean properties. */
package com.ralnoro.bireport.models.xml;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementProperties;

import org.w3c.dom.Element;

import java.io.IOException;
import java.util.List;

/**
 * Writes a report element as a DOM element named by its class: simple properties become
 * attributes, element properties and lists of elements become sub elements, and lists of simple
 * values become sub elements named by the property with the value as text. Reading reverses
 * this: each sub element goes to the first property that takes its class and is still empty, or
 * to a list property that takes it. Properties whose name ends in Object or ObjectList are resolved references
 * to elements stored elsewhere and are not written.
 */
public class XMLGenericElement extends XMLReportElement
{
    public XMLGenericElement()
    {
    }

    static boolean isReference(ElementProperties.Property p)
    {
        return p.getName().endsWith("Object") || p.getName().endsWith("ObjectList");
    }

    @Override
    public boolean saveElement(ReportElement anElement, XMLParseEnvironment environment) throws IOException
    {
        if (anElement == null) return false;
        List<ElementProperties.Property> props = ElementProperties.of(anElement.getClass());
        for (ElementProperties.Property p : props)
        {
            if (isReference(p) || !p.isSimple()) continue;
            Object v = p.get(anElement);
            if (v != null && !(p.getType().isPrimitive() && isDefault(v)))
                saveAttribute(attributeName(p), ElementProperties.toText(v));
        }
        for (ElementProperties.Property p : props)
        {
            if (isReference(p) || p.isSimple()) continue;
            Object v = p.get(anElement);
            if (v instanceof ReportElement && p.isWritable())
                saveSubElement((ReportElement) v, null, environment);
            else if (p.isList() && v != null)
            {
                for (Object o : (List<?>) v)
                {
                    if (o instanceof ReportElement)
                        saveSubElement((ReportElement) o, null, environment);
                    else if (o != null && ElementProperties.isSimpleType(o.getClass()))
                    {
                        Element item = getElement().getOwnerDocument().createElement(attributeName(p));
                        item.setTextContent(ElementProperties.toText(o));
                        getElement().appendChild(item);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void loadElement(ReportElement element, ReportElement parent, XMLParseEnvironment environment) throws IOException
    {
        super.loadElement(element, parent, environment);
        Class<?> c = element.getClass();
        for (ElementProperties.Property p : ElementProperties.of(c))
        {
            if (isReference(p) || !p.isSimple() || !p.isWritable()) continue;
            String v = loadAttribute(attributeName(p), null);
            if (v != null) p.set(element, ElementProperties.fromText(v, p.getType()));
        }
        for (Element child : children(getElement()))
        {
            ElementProperties.Property simpleList = ElementProperties.find(c, child.getTagName());
            if (simpleList != null && simpleList.isList() && ElementProperties.isSimpleType(simpleList.getElementType()))
            {
                List<Object> l = simpleList.list(element);
                if (l != null) l.add(ElementProperties.fromText(child.getTextContent(), simpleList.getElementType()));
                continue;
            }
            if (XMLParse.getJavaClass(child.getTagName()) == null) continue;
            ReportElement sub = read(child, null, element, environment);
            if (sub != null) attach(element, sub, child.getTagName());
        }
    }

    /**
     * Puts a sub element read from XML into the property of its parent that takes it: the empty
     * property named like its tag, else the empty property of the narrowest type that takes it,
     * else a list that takes it.
     */
    static void attach(ReportElement element, ReportElement sub, String tag)
    {
        List<ElementProperties.Property> props = ElementProperties.of(element.getClass());
        ElementProperties.Property best = null;
        for (ElementProperties.Property p : props)
        {
            if (isReference(p) || p.isList() || !p.isWritable() || !p.getType().isInstance(sub) || p.get(element) != null) continue;
            if (p.getName().equals(tag))
            {
                best = p;
                break;
            }
            if (best == null || best.getType().isAssignableFrom(p.getType())) best = p;
        }
        if (best != null)
        {
            best.set(element, sub);
            sub.setParent(element);
            return;
        }
        ElementProperties.Property bestList = null;
        for (ElementProperties.Property p : props)
            if (!isReference(p) && p.isList() && p.getElementType() != Object.class && p.getElementType().isInstance(sub) && p.list(element) != null
                && (bestList == null || bestList.getElementType().isAssignableFrom(p.getElementType())))
                bestList = p;
        if (bestList != null)
        {
            bestList.list(element).add(sub);
            sub.setParent(element);
        }
    }

    private static boolean isDefault(Object v)
    {
        return (v instanceof Number && ((Number) v).doubleValue() == 0) || Boolean.FALSE.equals(v);
    }

    static String attributeName(ElementProperties.Property p)
    {
        String n = p.getName();
        return n.length() > 1 && Character.isUpperCase(n.charAt(1)) ? n : Character.toLowerCase(n.charAt(0)) + n.substring(1);
    }
}
