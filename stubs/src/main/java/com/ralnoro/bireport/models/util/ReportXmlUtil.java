/* Stand-in for the report model library (com.ralnoro.bireport): finds the outside objects a report's XML names. */
package com.ralnoro.bireport.models.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The outside objects are the tables a data source reads (the path or table of its resource
 * element), the reports it links to and the stored processes it runs. The map has a group for
 * each kind ("table", "report", "stp"); each maps "name|xpath" of the element that names the
 * object to the object's path.
 */
public class ReportXmlUtil
{
    /** What the related objects of a report are collected for. */
    public enum RelatedObjectsUsage
    {
        RELATIONSHIP, DEPENDENCY
    }

    private ReportXmlUtil()
    {
    }

    public static Map<String, Map<String, String>> getRelatedObjects(InputStream in, RelatedObjectsUsage usage) throws IOException
    {
        Map<String, Map<String, String>> rval = new LinkedHashMap<String, Map<String, String>>();
        if (in == null) return rval;
        Document doc;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = f.newDocumentBuilder().parse(in);
        }
        catch (Exception e)
        {
            throw new IOException("the report XML cannot be parsed: " + e.getMessage(), e);
        }
        walk(doc.getDocumentElement(), "", rval);
        return rval;
    }

    private static void walk(Element e, String parentPath, Map<String, Map<String, String>> into)
    {
        String tag = e.getTagName();
        String xpath = parentPath + "/" + tag + position(e);
        String group = null;
        String path = null;
        if (tag.endsWith("Resource"))
        {
            group = "table";
            path = first(e, "path", "table", "resourceName");
        }
        else if (tag.equals("ReportPart") || tag.endsWith("ReportLink") || tag.equals("LinkedReport"))
        {
            group = "report";
            path = first(e, "path", "reportPath", "file");
        }
        else if (tag.equals("SASProcessContainer") || tag.startsWith("StoredProcess"))
        {
            group = "stp";
            path = first(e, "path", "file");
        }
        if (group != null && path != null && path.length() > 0)
        {
            Map<String, String> g = into.get(group);
            if (g == null) into.put(group, g = new LinkedHashMap<String, String>());
            String name = e.hasAttribute("name") ? e.getAttribute("name") : tag;
            g.put(name + "|" + xpath, path);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) walk((Element) n, xpath, into);
    }

    private static String first(Element e, String... attributes)
    {
        for (String a : attributes)
            if (e.hasAttribute(a)) return e.getAttribute(a);
        return null;
    }

    private static String position(Element e)
    {
        int index = 1;
        for (Node n = e.getPreviousSibling(); n != null; n = n.getPreviousSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(e.getTagName())) index++;
        return "[" + index + "]";
    }
}
