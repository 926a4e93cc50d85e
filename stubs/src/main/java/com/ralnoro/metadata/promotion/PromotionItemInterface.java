/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.logical.TransportableTypeInterface;

public interface PromotionItemInterface {
    TransportableTypeInterface getTypeInterface();
    String getDisplayName() throws RemoteException, MdException;
    String getID();
    String getName();
}
