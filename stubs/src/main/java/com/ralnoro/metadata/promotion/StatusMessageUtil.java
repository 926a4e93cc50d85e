/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.metadata.remote.MdException;
import java.text.MessageFormat;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** Progress messages of an import. */
public final class StatusMessageUtil {
    private StatusMessageUtil() {}

    public static String createUpdatingMessage(TransportableTypeInterface type, String name) throws MetadataPromotionException {
        return MessageFormat.format("Updating {0} \"{1}\"", type == null ? "object" : type.getMetadataType(), name);
    }

    public static String createAnalyzingMessage(TransportableTypeInterface type, String name, int index, int count) throws MetadataPromotionException, MdException, RemoteException {
        return MessageFormat.format("Analyzing {0} \"{1}\" ({2} of {3})", type == null ? "object" : type.getMetadataType(), name, index, count);
    }
}
