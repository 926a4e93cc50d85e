/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;

public abstract class AbstractImportListener implements ImportListener {
    public AbstractImportListener() {
    }
    public AbstractImportListener(Object v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void fireDisplayMessage(String v0) throws IOException, TransportException {
         /* S1-TODO */
    }
    public TransportableTypeInterface getTypeInterface() throws MdException, MetadataPromotionException, RemoteException {
        return (TransportableTypeInterface) _values.get("TypeInterface");
    }
}
