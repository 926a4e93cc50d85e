/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;
import java.util.List;

public class DefaultImportItem {
    public DefaultImportItem() {
    }
    public DefaultImportItem(String v0, String v1, Object v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getTargetID() throws MetadataPromotionException {
        return (String) _values.get("TargetID");
    }
    public TypeDescriptorInterface getTypeInterface() {
        return (TypeDescriptorInterface) _values.get("TypeInterface");
    }
    public String[] getTargetPath() throws MetadataPromotionException {
        return (String[]) _values.get("TargetPath");
    }
    public List<ConnectionPointInterface> getConnectionPoints() throws MetadataPromotionException {
        return (List<ConnectionPointInterface>) _values.get("ConnectionPoints");
    }
    public Object getName() throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        return (Object) _values.get("Name");
    }
    public String getID() throws MetadataPromotionException {
        return (String) _values.get("ID");
    }
    public ImportOperationInterface getImportOperation() {
        return (ImportOperationInterface) _values.get("ImportOperation");
    }
}
