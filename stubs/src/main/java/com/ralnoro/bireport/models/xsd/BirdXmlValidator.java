/* Stand-in for the report model library (com.ralnoro.bireport): checks report XML against the report model. */
package com.ralnoro.bireport.models.xsd;

import com.ralnoro.bireport.models.util.ElementProperties;
import com.ralnoro.bireport.models.xml.XMLParse;
import com.ralnoro.bireport.models.xml.XMLReportElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * A document is valid when it is well formed, its root is a SASReport, every element names a class
 * of the report model (or a list property of its parent) and every attribute names a property of
 * its element's class.
 */
public class BirdXmlValidator
{
    private BirdXmlValidator()
    {
    }

    public static IXmlStatus validate(String xml)
    {
        final List<String> messages = new ArrayList<String>();
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml == null ? "" : xml)));
            Element root = doc.getDocumentElement();
            if (!"SASReport".equals(root.getTagName())) messages.add("the root element is <" + root.getTagName() + ">, not <SASReport>");
            check(root, null, messages);
        }
        catch (Exception e)
        {
            messages.add("not well formed: " + e.getMessage());
        }
        final StringBuilder sb = new StringBuilder();
        for (String m : messages)
            sb.append(sb.length() > 0 ? "\n" : "").append(m);
        return new IXmlStatus()
        {
            public Valid isValid()
            {
                return messages.isEmpty() ? Valid.TRUE : Valid.FALSE;
            }

            public String getValidationMessages()
            {
                return sb.toString();
            }
        };
    }

    private static void check(Element e, Class<?> parentClass, List<String> messages)
    {
        Class<?> c = XMLParse.getJavaClass(e.getTagName());
        if (c == null)
        {
            ElementProperties.Property p = parentClass == null ? null : ElementProperties.find(parentClass, e.getTagName());
            if (p == null || !p.isList()) messages.add("unknown element <" + e.getTagName() + ">");
            return;
        }
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            String n = ((Attr) attrs.item(i)).getName();
            if (n.equals("xmlns") || n.startsWith("xmlns:")) continue;
            if (ElementProperties.find(c, n) == null && XMLParse.getXmlClassFor(c) == com.ralnoro.bireport.models.xml.XMLGenericElement.class)
                messages.add("unknown attribute " + n + " of <" + e.getTagName() + ">");
        }
        for (Element child : XMLReportElement.children(e))
            check(child, c, messages);
    }
}
