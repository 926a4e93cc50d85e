/* Stand-in for the report model library (com.ralnoro.bireport): reads and writes whole report documents. */
package com.ralnoro.bireport.models.xml;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads a report document (or any registered element written as a document) into its elements,
 * and writes elements as XML, using the DOM of the JDK.
 */
public class XML
{
    public static final String DEFAULT_NAMESPACE_URI = "http://www.ralnoro.com/sasreportmodel/bird-4.1";

    private XML()
    {
    }

    /** Reads the document on a stream; the stream is read to its end but not closed. */
    public static ReportElement readReport(InputStream in) throws IOException
    {
        return readReport(in, Locale.getDefault());
    }

    public static ReportElement readReport(InputStream in, Locale locale) throws IOException
    {
        Document doc;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            doc = b.parse(new org.xml.sax.InputSource(new NonClosingInputStream(in)));
        }
        catch (ParserConfigurationException e)
        {
            throw new IOException(e);
        }
        catch (SAXException e)
        {
            throw new IOException("the report XML cannot be parsed: " + e.getMessage(), e);
        }
        XMLParseEnvironment env = new XMLParseEnvironment(doc, locale);
        Element root = doc.getDocumentElement();
        return XMLReportElement.read(root, null, null, env);
    }

    /** Writes an element and everything under it as an XML document; null for a null element. */
    public static String getXMLAsString(ReportElement element)
    {
        if (element == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            write(element, out);
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            throw new IllegalStateException("the element cannot be written as XML", e);
        }
    }

    public static void writeReport(SASReport report, OutputStream out) throws IOException
    {
        write(report, out);
    }

    private static void write(ReportElement element, OutputStream out) throws IOException
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            XMLParseEnvironment env = new XMLParseEnvironment(doc, Locale.getDefault());
            Element root = XMLReportElement.write(element, XMLParse.getTagName(element.getClass()), null, env);
            if (element instanceof SASReport) root.setAttribute("xmlns", DEFAULT_NAMESPACE_URI);
            doc.appendChild(root);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "no");
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
        catch (ParserConfigurationException e)
        {
            throw new IOException(e);
        }
        catch (TransformerException e)
        {
            throw new IOException(e);
        }
    }

    /** Keeps the parser from closing the caller's stream. */
    private static final class NonClosingInputStream extends java.io.FilterInputStream
    {
        NonClosingInputStream(InputStream in)
        {
            super(in);
        }

        @Override
        public void close()
        {
            // the caller closes its stream
        }
    }
}
