/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;

public abstract class AbstractImportListener {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void fireDisplayMessage(String v0) throws IOException, TransportException {
         /* S1-TODO */
    }
    public Object getTypeInterface() throws MdException, MetadataPromotionException, RemoteException {
        return (Object) _values.get("TypeInterface");
    }
}
