/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class ConnectionObjectType {
    public static final String PublicType = "PublicType";
    public static final String MetadataType = "MetadataType";
}
