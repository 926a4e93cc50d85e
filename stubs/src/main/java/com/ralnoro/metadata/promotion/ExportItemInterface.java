/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public interface ExportItemInterface extends PromotionItemInterface {
    String getID() throws MdException;
    List<ConnectionPointInterface> getConnectionPoints() throws MdException;
    IServer getName() throws MdException, RemoteException;
}
