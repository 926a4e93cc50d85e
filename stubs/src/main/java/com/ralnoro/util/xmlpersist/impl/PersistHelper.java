/* Stand-in for the platform library class PersistHelper: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist.impl;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralnoro.util.xmlpersist.PromptsWritingContext;

/** Helpers for persisted XML. */
public class PersistHelper {
    /** The attribute that holds an element's persistence id. */
    public static final String PERSISTENCE_ID_ATTR = "persistenceID";
    /** The attribute of an element that refers to another one by its persistence id. */
    public static final String REFERENCE_ATTR = "persistenceIDRef";
    private static final String URL_PREFIX = "URL::";

    /** Strips the "URL::" prefix of a stored SBIP path ("URL::SBIP://..." gives "SBIP://..."). */
    public static String parseSBIPUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (s.startsWith(URL_PREFIX)) {
            s = s.substring(URL_PREFIX.length());
        }
        return s;
    }

    /** Removes the persistence ids that no element of the tree refers to. */
    public static void removeUnreferencedPersistenceIDs(Element root, PromptsWritingContext context) {
        if (root == null) {
            return;
        }
        Set<String> referenced = new HashSet<String>();
        collect(root, referenced);
        strip(root, referenced);
    }

    private static void collect(Element e, Set<String> referenced) {
        if (e.hasAttribute(REFERENCE_ATTR)) {
            referenced.add(e.getAttribute(REFERENCE_ATTR));
        }
        NodeList kids = e.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            if (kids.item(i).getNodeType() == Node.ELEMENT_NODE) {
                collect((Element) kids.item(i), referenced);
            }
        }
    }

    private static void strip(Element e, Set<String> referenced) {
        if (e.hasAttribute(PERSISTENCE_ID_ATTR) && !referenced.contains(e.getAttribute(PERSISTENCE_ID_ATTR))) {
            e.removeAttribute(PERSISTENCE_ID_ATTR);
        }
        NodeList kids = e.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            if (kids.item(i).getNodeType() == Node.ELEMENT_NODE) {
                strip((Element) kids.item(i), referenced);
            }
        }
    }
}
