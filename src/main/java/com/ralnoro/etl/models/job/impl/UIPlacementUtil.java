/*
 * Converts the diagram placements of one data object to XML text and back. The writer builds a DOM
 * document with a root that holds the data object name and one child element per placement, then
 * serializes it. The reader parses such text into a new DataObjectPlacements and adds one
 * UIPlacement per child element. Both directions share the element and attribute name constants,
 * so the two methods can read back only what they write while those names stay the same.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IDataObjectPlacements;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Converts the placements of a data object on the job's diagram to the XML text that the job
 * keeps in its placement property set, and back.
 * <pre>
 * &lt;DataObjectPlacements DataObjectName="A5X.B7000001"&gt;
 *    &lt;UIPlacement NodeId="node1" X="120" Y="40"/&gt;
 * &lt;/DataObjectPlacements&gt;
 * </pre>
 */
public final class UIPlacementUtil
{
    private static final String ELEMENT_PLACEMENTS = "DataObjectPlacements";
    private static final String ELEMENT_PLACEMENT = "UIPlacement";
    private static final String ATTR_DATA_OBJECT_NAME = "DataObjectName";
    private static final String ATTR_NODE_ID = "NodeId";
    private static final String ATTR_X = "X";
    private static final String ATTR_Y = "Y";

    private UIPlacementUtil()
    {
    }

    /**
     * Writes the placements of one data object as XML.
     *
     * @param placements the placements
     * @return the XML text
     */
    public static String createXMLFromDataObjectPlacements(IDataObjectPlacements placements)
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(ELEMENT_PLACEMENTS);
            // A null name is left out, and the reader then skips setDataObjectName for that text.
            if (placements.getDataObjectName() != null)
                root.setAttribute(ATTR_DATA_OBJECT_NAME, placements.getDataObjectName());
            doc.appendChild(root);
            for (UIPlacement placement : placements.getUIPlacements())
            {
                Element element = doc.createElement(ELEMENT_PLACEMENT);
                // A null node ID is left out; the reader turns a missing NodeId back into null, so
                // null survives the round trip.
                if (placement.getNodeId() != null)
                    element.setAttribute(ATTR_NODE_ID, placement.getNodeId());
                // Coordinates are written as decimal integers, for example X="120", which toInt
                // parses back.
                element.setAttribute(ATTR_X, Integer.toString(placement.getX()));
                element.setAttribute(ATTR_Y, Integer.toString(placement.getY()));
                root.appendChild(element);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without the declaration, the text starts directly with the DataObjectPlacements
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            // Any failure from the builder or the transformer comes out as this unchecked
            // exception; the message reads "null" when the placements have no name.
            throw new IllegalStateException("Cannot write the placements of "
                    + placements.getDataObjectName(), e);
        }
    }

    /**
     * Reads the placements of one data object from the XML that
     * {@link #createXMLFromDataObjectPlacements(IDataObjectPlacements)} writes.
     *
     * @param xml the XML text
     * @return the placements
     */
    public static IDataObjectPlacements createDataObjectPlacementsFromXML(String xml)
    {
        Document doc;
        try
        {
            // Text that is malformed or not XML fails here and is rethrown as
            // IllegalArgumentException, with the text in its message.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not a placement: " + xml, e);
        }
        // The root element's name is not checked, so any well-formed root is accepted.
        Element root = doc.getDocumentElement();
        DataObjectPlacements placements = new DataObjectPlacements();
        if (root.hasAttribute(ATTR_DATA_OBJECT_NAME))
            placements.setDataObjectName(root.getAttribute(ATTR_DATA_OBJECT_NAME));
        // Matches UIPlacement elements at any depth below the root, in document order, so the
        // placements come back in the order they were written.
        NodeList nodes = root.getElementsByTagName(ELEMENT_PLACEMENT);
        for (int iNode = 0; iNode < nodes.getLength(); iNode++)
        {
            Element element = (Element) nodes.item(iNode);
            // DOM getAttribute returns an empty string for an absent attribute, so hasAttribute is
            // needed to restore a null ID.
            String nodeId = element.hasAttribute(ATTR_NODE_ID) ? element.getAttribute(ATTR_NODE_ID) : null;
            placements.getUIPlacements().add(new UIPlacement(nodeId,
                    toInt(element.getAttribute(ATTR_X)), toInt(element.getAttribute(ATTR_Y))));
        }
        return placements;
    }

    private static int toInt(String value)
    {
        // An empty value, which is what getAttribute gives for an absent X or Y, reads as 0.
        // Surrounding blanks are trimmed, so " 40 " gives 40. Non-numeric text throws
        // NumberFormatException, and this method does not wrap it.
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value.trim());
    }
}
