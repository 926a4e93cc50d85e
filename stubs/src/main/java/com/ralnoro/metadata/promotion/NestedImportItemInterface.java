/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import java.rmi.RemoteException;
import java.util.List;

public interface NestedImportItemInterface {
    Object setImportState(int v0);
    String getName();
    ImportOperationInterface getImportOperation();
    boolean containsNestedItems();
    List getNestedItems();
    Object getUserObject() throws MdException, RemoteException;
    TypeDescriptorInterface getTypeInterface();
    Object getID() throws MdException, RemoteException;
    String getOriginalName();
    ImportItemInterface getParent();
}
