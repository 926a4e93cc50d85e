/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Reads the XML that a package holds for an object. */
public final class ImportUtil {
    private ImportUtil() {}

    /** The object's document in the package: the import's cached entry, parsed when it is text. */
    public static Document getObjectDocument(ImportOperationInterface operation, String id) {
        try {
            Object o = operation.getObjectFromCache(id);
            if (o instanceof Document) return (Document) o;
            if (o == null) return null;
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(String.valueOf(o))));
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the document of " + id, e);
        }
    }
}
