/*
 * Tests WritableXMLElement and the AttributeList view over an element's attributes. The first test
 * writes an element to a string, encodes it as UTF-8 and parses it back with the SAX element
 * factory, to check that an attribute value holding a surrogate pair survives the round trip. The
 * others build an AttributeList on an element and change it through removeAll, retainAll, clearing
 * a sub-list, removeIf and replaceAll, checking each time that the change shows on the element
 * itself. An attribute the element no longer has reads back as an empty string.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * The XML that a writable element writes, read back by the SAX element factory.
 */
public class WritableXMLElementTest {

    @Test
    public void aCharacterOutsideTheBasicPlaneIsReadBack() throws Exception {
        WritableXMLElement element = new WritableXMLElement("note");
        // The value ends with one character outside the basic plane, written as a UTF-16 surrogate
        // pair.
        element.addAttribute("text", "smile \uD83D\uDE00");
        ElementInterface read = ElementFactory.getSAXElementFactory()
            .createTopElement(new ByteArrayInputStream(element.toString().getBytes("UTF-8")));
        assertEquals("smile \uD83D\uDE00", read.getAttribute("text"));
    }

    @Test
    public void attributesRemovedFromTheListLeaveTheElement() {
        WritableXMLElement element = new WritableXMLElement("note");
        AttributeList attributes = new AttributeList(element);
        AttributeImpl a = new AttributeImpl("a", "1");
        AttributeImpl b = new AttributeImpl("b", "2");
        attributes.addAll(Arrays.asList(a, b, new AttributeImpl("c", "3")));
        attributes.removeAll(Arrays.asList(a, b));
        assertEquals("", element.getAttribute("a"));
        assertEquals("", element.getAttribute("b"));
        assertEquals("3", element.getAttribute("c"));
        // At this point only c is left in the list and a is no longer there, so retaining a
        // removes c as well.
        attributes.retainAll(Arrays.asList(a));
        assertEquals("", element.getAttribute("c"));
    }

    @Test
    public void clearingASubListLeavesTheAttributesOutsideItOnTheElement() {
        WritableXMLElement element = new WritableXMLElement("note");
        AttributeList attributes = new AttributeList(element);
        attributes.addAll(Arrays.asList(new AttributeImpl("a", "1"), new AttributeImpl("b", "2")));
        // The sub-list covers index 0 only, so clearing it drops a and must leave b on the
        // element.
        attributes.subList(0, 1).clear();
        assertEquals("", element.getAttribute("a"));
        assertEquals("2", element.getAttribute("b"));
    }

    @Test
    public void attributesRemovedOrReplacedThroughAnIteratorChangeTheElement() {
        WritableXMLElement element = new WritableXMLElement("note");
        AttributeList attributes = new AttributeList(element);
        attributes.addAll(Arrays.asList(new AttributeImpl("a", "1"), new AttributeImpl("b", "2")));
        attributes.removeIf(attribute -> attribute.getName().equals("a"));
        assertEquals("", element.getAttribute("a"));
        attributes.replaceAll(attribute -> new AttributeImpl(attribute.getName(), "3"));
        assertEquals("3", element.getAttribute("b"));
    }
}
