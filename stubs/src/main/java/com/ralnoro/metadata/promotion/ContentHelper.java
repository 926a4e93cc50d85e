/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.services.ServiceException;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.TransportException;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;

/** Moves the content of promoted objects: temporary files, and connections to the application server that holds them. */
public class ContentHelper {
    /** Files made while moving content, deleted by deleteTemporaryFiles(). */
    protected List _tempFiles = new ArrayList();
    protected Log _log = Log.getInstance(ContentHelper.class.getName());

    /** An open connection to the application server (a ServerContext). */
    public static WsAppServer openAppServerConnection(Object operation, CMetadata server) throws RemoteException, ServiceException, WsAppServerFailException {
        WsAppServer appServer = WsAppServer.createAppServer((ServerContext) server);
        appServer.open(true);
        return appServer;
    }

    public static WsAppServer openAppServerConnectionWithoutPrompting(PromotionInterface operation, CMetadata server) throws RemoteException {
        return WsAppServer.createAppServer((ServerContext) server);
    }

    /** Copies the input to the output to its end, then closes both. */
    public void writeToOutputStream(java.io.InputStream in, java.io.OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.flush();
        } finally {
            try { in.close(); } finally { out.close(); }
        }
    }

    /** Deletes the temporary files; those that can't be deleted are logged. */
    public void deleteTemporaryFiles() throws IOException, TransportException {
        for (Object o : _tempFiles) {
            File f = o instanceof File ? (File) o : new File(String.valueOf(o));
            if (f.exists() && !f.delete()) _log.warn("Can't delete the temporary file " + f);
        }
        _tempFiles.clear();
    }
}
