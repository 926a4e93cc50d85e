/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class DefaultExportItem {
    public DefaultExportItem() {
    }
    public DefaultExportItem(String v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    protected ImportOperationInterface _exportOperation;
    public String getID() {
        return (String) _values.get("ID");
    }
    public Object getName() throws MdException, RemoteException {
        return (Object) _values.get("Name");
    }
    public PromotionInterface getExportOperation() throws MdException, RemoteException {
        return (PromotionInterface) _values.get("ExportOperation");
    }
}
