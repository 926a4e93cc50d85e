/* Stand-in for the report model library (com.ralnoro.bireport): reads and writes one XML element of a report. */
package com.ralnoro.bireport.models.xml;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementProperties;
import com.ralnoro.bireport.models.util.ElementWalker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a report element from a DOM element, or writes one into it. An instance works on one DOM
 * element, which the framework hands it before it calls saveElement or loadElement. Subclasses
 * for particular elements call the attribute, value and sub element methods.
 */
public class XMLReportElement
{
    /** The attribute that holds the name of an element. */
    public static final String NAME_ATTRIBUTE = "name";

    private String _name;
    private Element _element;

    public XMLReportElement()
    {
    }

    /** The tag name this element is written under. */
    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    /** The DOM element being read or written. */
    public Element getElement()
    {
        return _element;
    }

    public void setElement(Element element)
    {
        _element = element;
    }

    /**
     * Writes what every element has: its name, when it has one. Returns true when the element was
     * written; subclasses return false for elements they do not handle.
     */
    public boolean saveElement(ReportElement anElement, XMLParseEnvironment environment) throws IOException
    {
        if (anElement == null) return false;
        saveAttribute(NAME_ATTRIBUTE, ElementWalker.nameOf(anElement));
        return true;
    }

    /** Reads an element from the DOM element; the generic form reads any model class by its tag. */
    public ReportElement loadElement(ReportElement parent, XMLParseEnvironment environment) throws IOException
    {
        Class<?> c = XMLParse.getJavaClass(_element.getTagName());
        if (c == null) throw new IOException("unknown report element <" + _element.getTagName() + ">");
        ReportElement e = (ReportElement) ElementProperties.newInstance(c);
        e.setParent(parent);
        loadElement(e, parent, environment);
        return e;
    }

    /** Reads what every element has (its parent and name) into an element made by a subclass. */
    public void loadElement(ReportElement element, ReportElement parent, XMLParseEnvironment environment) throws IOException
    {
        if (element == null) return;
        if (element.getParent() == null) element.setParent(parent);
        String name = loadAttribute(NAME_ATTRIBUTE, null);
        if (name != null)
        {
            try
            {
                element.getClass().getMethod("setName", String.class).invoke(element, name);
            }
            catch (NoSuchMethodException e)
            {
                // the element has no name
            }
            catch (Exception e)
            {
                throw new IOException("cannot set the name of " + element.getClass().getName(), e);
            }
        }
    }

    /** Writes an attribute; a null value writes nothing. */
    public void saveAttribute(String name, String value)
    {
        if (value != null) _element.setAttribute(name, value);
    }

    /** Reads an attribute, or defaultValue when the element does not have it. */
    public String loadAttribute(String name, String defaultValue)
    {
        return _element.hasAttribute(name) ? _element.getAttribute(name) : defaultValue;
    }

    /** Writes the text of the element as it is, in a CDATA section. */
    public void saveValueNoNormalize(String value)
    {
        if (value != null) _element.appendChild(_element.getOwnerDocument().createCDATASection(value));
    }

    /** Writes the text of the element. */
    public void saveValue(String value)
    {
        if (value != null) _element.appendChild(_element.getOwnerDocument().createTextNode(value));
    }

    /** Reads the text of the element (its own text and CDATA nodes), or null when it has none. */
    public String loadValue()
    {
        StringBuilder sb = null;
        NodeList l = _element.getChildNodes();
        for (int i = 0; i < l.getLength(); i++)
        {
            Node n = l.item(i);
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                if (sb == null) sb = new StringBuilder();
                sb.append(n.getNodeValue());
            }
        }
        return sb == null ? null : sb.toString();
    }

    /** Writes a sub element with the given XML class (or the one registered for it when null). */
    public void saveSubElement(ReportElement e, Class xmlClass, XMLParseEnvironment env) throws IOException
    {
        if (e == null) return;
        String tag = xmlClass == null ? XMLParse.getTagName(e.getClass()) : XMLParse.getTagNameOfXmlClass(xmlClass, e.getClass());
        _element.appendChild(write(e, tag, xmlClass, env));
    }

    /** Writes each element of a list as a sub element named elementName. */
    public void saveSubElements(String elementName, List<? extends ReportElement> elements, Class xmlClass, XMLParseEnvironment env) throws IOException
    {
        if (elements == null) return;
        for (ReportElement e : elements)
            if (e != null) _element.appendChild(write(e, elementName, xmlClass, env));
    }

    /** Reads the first sub element named elementName, or returns null when there is none. */
    public ReportElement loadSubElement(String elementName, Class xmlClass, ReportElement parent, XMLParseEnvironment env) throws IOException
    {
        for (Element child : children(_element))
            if (child.getTagName().equals(elementName)) return read(child, xmlClass, parent, env);
        return null;
    }

    /** Reads every sub element named elementName, in document order. */
    public List loadSubElements(String elementName, Class xmlClass, ReportElement parent, XMLParseEnvironment env) throws IOException
    {
        List<ReportElement> rval = new ArrayList<ReportElement>();
        for (Element child : children(_element))
            if (child.getTagName().equals(elementName))
            {
                ReportElement e = read(child, xmlClass, parent, env);
                if (e != null) rval.add(e);
            }
        return rval;
    }

    /** The child elements of a DOM element. */
    public static List<Element> children(Element element)
    {
        List<Element> rval = new ArrayList<Element>();
        NodeList l = element.getChildNodes();
        for (int i = 0; i < l.getLength(); i++)
            if (l.item(i) instanceof Element) rval.add((Element) l.item(i));
        return rval;
    }

    /** Writes an element into a new DOM element named tag. */
    public static Element write(ReportElement e, String tag, Class<?> xmlClass, XMLParseEnvironment env) throws IOException
    {
        Document doc = env.getDocument();
        Element dom = doc.createElement(tag);
        XMLReportElement writer = instance(xmlClass != null ? xmlClass : XMLParse.getXmlClassFor(e.getClass()));
        writer.setElement(dom);
        if (!writer.saveElement(e, env))
        {
            // the XML class does not handle this element: write it generically
            XMLGenericElement generic = new XMLGenericElement();
            generic.setElement(dom);
            generic.saveElement(e, env);
        }
        return dom;
    }

    /** Reads an element from a DOM element with the given XML class, or the one registered for its tag. */
    public static ReportElement read(Element dom, Class<?> xmlClass, ReportElement parent, XMLParseEnvironment env) throws IOException
    {
        XMLReportElement reader = instance(xmlClass != null ? xmlClass : XMLParse.getXmlClass(dom.getTagName()));
        reader.setElement(dom);
        return reader.loadElement(parent, env);
    }

    private static XMLReportElement instance(Class<?> xmlClass) throws IOException
    {
        try
        {
            return (XMLReportElement) ElementProperties.newInstance(xmlClass);
        }
        catch (RuntimeException e)
        {
            throw new IOException("cannot create " + xmlClass.getName(), e);
        }
    }
}
