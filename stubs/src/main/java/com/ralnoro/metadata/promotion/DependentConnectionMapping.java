/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class DependentConnectionMapping {
    public void addDependentConnection(SourceConnectionInterface v0, SourceConnectionInterface v1) {
         /* S1-TODO */
    }
}
