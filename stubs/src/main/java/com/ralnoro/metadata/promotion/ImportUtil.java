/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import org.w3c.dom.Document;

public class ImportUtil {
    public static Document getObjectDocument(ImportOperationInterface v0, String v1) {
        return null; /* S1-TODO */
    }
}
