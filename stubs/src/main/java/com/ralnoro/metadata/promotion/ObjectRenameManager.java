/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class ObjectRenameManager {
    public static ObjectRenameManager getInstance(ImportOperationInterface v0) {
        return null; /* S1-TODO */
    }
    public int getObjectRenameCounter(ImportItemInterface v0) {
        return 0; /* S1-TODO */
    }
    public static String generateDefaultCopyName(String v0, int v1) {
        return null; /* S1-TODO */
    }
    public void renameNestedImportItem(NestedImportItemInterface v0, String v1) {
         /* S1-TODO */
    }
}
