/* Stand-in for the platform library class PersistenceInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An object that writes itself as XML. */
public interface PersistenceInterface {
    Element write(Document doc, PromptsWritingContext context) throws BackingStoreException;
}
