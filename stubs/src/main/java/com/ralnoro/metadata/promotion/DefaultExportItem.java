/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public class DefaultExportItem implements ExportItemInterface {
    public DefaultExportItem() {
    }
    public DefaultExportItem(String v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    protected ImportOperationInterface _exportOperation;
    public PromotionInterface getExportOperation() throws MdException, RemoteException {
        return (PromotionInterface) _values.get("ExportOperation");
    }
    public String getID() throws MdException {
        return (String) _values.get("ID");
    }
    public List<ConnectionPointInterface> getConnectionPoints() throws MdException {
        return (List<ConnectionPointInterface>) _values.get("ConnectionPoints");
    }
    public IServer getName() throws MdException, RemoteException {
        return (IServer) _values.get("Name");
    }
    public TransportableTypeInterface getTypeInterface() {
        return (TransportableTypeInterface) _values.get("TypeInterface");
    }
    public String getDisplayName() {
        return (String) _values.get("DisplayName");
    }
}
