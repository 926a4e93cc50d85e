package com.ralnoro.bicommon.shared.util.sgml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The XML that a writable element writes, read back by the SAX element factory.
 */
public class WritableXMLElementTest {

    @Test
    public void aCharacterOutsideTheBasicPlaneIsReadBack() throws Exception {
        WritableXMLElement element = new WritableXMLElement("note");
        // The two chars form one surrogate pair, a single code point outside the Basic
        // Multilingual Plane. They must be written and read back as one character.
        element.addAttribute("text", "smile \uD83D\uDE00");
        // The element's text is encoded as UTF-8, since the factory reads bytes.
        ElementInterface read = ElementFactory.getSAXElementFactory()
            .createTopElement(new ByteArrayInputStream(element.toString().getBytes("UTF-8")));
        assertEquals("smile \uD83D\uDE00", read.getAttribute("text"));
    }
}
