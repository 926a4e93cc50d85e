/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class PropertiesManager {
    public void createSubstitutionProperty(ImportItemInterface v0, String v1, String v2) {
         /* S1-TODO */
    }
}
