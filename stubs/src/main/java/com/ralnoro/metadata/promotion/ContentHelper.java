/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.services.TransportException;
import com.ralnoro.workspace.WsAppServer;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

public class ContentHelper {
    protected List _tempFiles;
    protected Log _log;
    public static WsAppServer openAppServerConnection(Object v0, CMetadata v1) {
        return null; /* S1-TODO */
    }
    public void deleteTemporaryFiles() throws IOException, TransportException {
         /* S1-TODO */
    }
    public static WsAppServer openAppServerConnectionWithoutPrompting(PromotionInterface v0, CMetadata v1) throws RemoteException {
        return null; /* S1-TODO */
    }
}
