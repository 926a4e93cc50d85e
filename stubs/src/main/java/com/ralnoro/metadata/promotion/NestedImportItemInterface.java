/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public interface NestedImportItemInterface extends ImportItemInterface {
    Object getUserObject() throws MdException, RemoteException;
    ImportItemInterface getParent();
}
