/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class DefaultExportItem {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    protected ImportOperationInterface _exportOperation;
    public String getID() {
        return (String) _values.get("ID");
    }
    public String getName() throws MdException, RemoteException {
        return (String) _values.get("Name");
    }
    public PromotionInterface getExportOperation() throws MdException, RemoteException {
        return (PromotionInterface) _values.get("ExportOperation");
    }
}
