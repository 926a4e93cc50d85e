/* Stand-in for the platform services layer: XML helpers. */
package com.ralnoro.services.util;

import java.rmi.RemoteException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.ralnoro.metadata.remote.MdException;

public final class XMLUtil {
    private XMLUtil() {}

    /** Escapes the characters XML gives a meaning to, so the text can stand in an attribute value. */
    public static String normalize(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static Document convertStringToDocument(String xml) throws MdException, RemoteException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new MdException("Bad XML: " + e.getMessage(), e);
        }
    }
}
