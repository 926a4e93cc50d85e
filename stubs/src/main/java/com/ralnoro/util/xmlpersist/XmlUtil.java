/* Stand-in for the platform library class XmlUtil: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/** Serializes DOM nodes to text. */
public class XmlUtil {
    public static String documentToString(Node node) {
        return serialize(node, false, true);
    }

    public static String documentToPrettyString(Node node) {
        return serialize(node, true, true);
    }

    /** Appends the node's XML to the buffer; with the XML declaration when it is a document. */
    public static void serializeNode(Node node, StringBuffer out, boolean pretty) {
        out.append(serialize(node, pretty, node.getNodeType() != Node.DOCUMENT_NODE));
    }

    private static String serialize(Node node, boolean pretty, boolean omitDeclaration) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            if (pretty) {
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            }
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot serialize XML", e);
        }
    }
}
