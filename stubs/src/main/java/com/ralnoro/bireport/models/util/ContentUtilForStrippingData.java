/* Stand-in for the report model library (com.ralnoro.bireport): takes the data values out of report XML before it is parsed. */
package com.ralnoro.bireport.models.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The data values of a result (the values attribute of its Data element) can be large; they are
 * taken out of the XML and kept by the reference of their result, so that they can be put back
 * after the smaller document is parsed.
 */
public class ContentUtilForStrippingData
{
    /** A report's content without its data values, and the values taken out, by result reference. */
    public static class Result
    {
        private final byte[] _strippedContent;
        private final Map<String, String> _extractedDataValues;

        public Result(byte[] strippedContent, Map<String, String> extractedDataValues)
        {
            _strippedContent = strippedContent;
            _extractedDataValues = extractedDataValues;
        }

        public InputStream getStrippedContent()
        {
            return _strippedContent == null ? null : new ByteArrayInputStream(_strippedContent);
        }

        public String findExtractedDataValuesForResultRef(String resultRef)
        {
            return resultRef == null ? null : _extractedDataValues.get(resultRef);
        }
    }

    public ContentUtilForStrippingData()
    {
    }

    /**
     * Reads the whole stream and returns its content with the data values taken out. When
     * stripData is false the content is returned whole. The stream is not closed.
     */
    public Result stripDataFromContent(InputStream in, boolean stripData) throws IOException
    {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            raw.write(buf, 0, n);
        Map<String, String> values = new HashMap<String, String>();
        if (!stripData) return new Result(raw.toByteArray(), values);
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(raw.toByteArray()));
            NodeList results = doc.getElementsByTagName("Result");
            for (int i = 0; i < results.getLength(); i++)
            {
                Element result = (Element) results.item(i);
                String ref = result.hasAttribute("reference") ? result.getAttribute("reference") : result.getAttribute("name");
                NodeList data = result.getElementsByTagName("Data");
                for (int j = 0; j < data.getLength(); j++)
                {
                    Element d = (Element) data.item(j);
                    if (d.getParentNode() == result && d.hasAttribute("values"))
                    {
                        values.put(ref, d.getAttribute("values"));
                        d.removeAttribute("values");
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return new Result(out.toByteArray(), values);
        }
        catch (Exception e)
        {
            throw new IOException("the report content cannot be read: " + e.getMessage(), e);
        }
    }
}
