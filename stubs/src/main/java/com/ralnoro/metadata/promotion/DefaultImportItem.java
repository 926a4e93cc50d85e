/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public class DefaultImportItem implements ImportItemInterface {
    public DefaultImportItem() {
    }
    public DefaultImportItem(String v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List getConnectionPoints() {
        return (List) _values.get("ConnectionPoints");
    }
    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public String getTargetID() {
        return (String) _values.get("TargetID");
    }
    public String getID() {
        return (String) _values.get("ID");
    }
    public int getImportState() {
        Object v = _values.get("ImportState"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public List getNestedItems() {
        return (List) _values.get("NestedItems");
    }
    public String[] getTargetPath() throws MdException, RemoteException {
        return (String[]) _values.get("TargetPath");
    }
    public void rename(String v0) throws MdException, RemoteException {
         /* S1-TODO */
    }
    public Object setUserObject(String v0) throws MetadataPromotionException {
        _values.put("UserObject", v0); return null;
    }
    public boolean containsNestedItems() {
        return false; /* S1-TODO */
    }
    public ImportOperationInterface getImportOperation() {
        return (ImportOperationInterface) _values.get("ImportOperation");
    }
    public boolean isRenamed() {
        Object v = _values.get("Renamed"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public String getOriginalName() {
        return (String) _values.get("OriginalName");
    }
    public Object setImportState(int v0) throws RemoteException, ServiceException {
        _values.put("ImportState", v0); return null;
    }
    public void setTargetID(String v0) throws RemoteException, ServiceException {
        _values.put("TargetID", v0);
    }
    public TransportableTypeInterface getTypeInterface() {
        return (TransportableTypeInterface) _values.get("TypeInterface");
    }
    public String getDisplayName() {
        return (String) _values.get("DisplayName");
    }
}
