/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.metadata.remote.MdException;
import java.util.List;

public interface ExportItemInterface extends PromotionItemInterface {
    List<ConnectionPointInterface> getConnectionPoints() throws MdException, RemoteException;
}
