/* Stand-in for the platform library class AbstractPersistence: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist.impl;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;

/**
 * Base of the persisted objects: writes an element named after the class that carries the object's
 * persistence id, and lets the subclass add its content.
 */
public abstract class AbstractPersistence implements PersistenceInterface {
    public Element write(Document doc, PromptsWritingContext context) throws BackingStoreException {
        Element e = doc.createElement(getElementName());
        if (doc.getDocumentElement() == null) {
            doc.appendChild(e);
        }
        e.setAttribute(PersistHelper.PERSISTENCE_ID_ATTR, context.getPersistenceID(this));
        writeContent(doc, e, context);
        return e;
    }

    /** The name of the element written for this object: the simple class name. */
    protected String getElementName() {
        return getClass().getSimpleName();
    }

    /** Adds the object's attributes and child elements to its element. */
    protected abstract void writeContent(Document doc, Element element, PromptsWritingContext context)
        throws BackingStoreException;
}
