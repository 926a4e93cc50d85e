/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

public class StatusMessageUtil {
    public static String createUpdatingMessage(TypeDescriptorInterface v0, String v1) throws MetadataPromotionException {
        return null; /* S1-TODO */
    }
    public static String createAnalyzingMessage(TypeDescriptorInterface v0, String v1, int v2, int v3) throws MetadataPromotionException {
        return null; /* S1-TODO */
    }
}
