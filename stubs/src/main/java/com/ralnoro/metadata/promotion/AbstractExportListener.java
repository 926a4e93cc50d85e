/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.TransportException;
import java.io.IOException;

public abstract class AbstractExportListener {
    public void fireDisplayMessage(String v0) throws IOException, MdException, TransportException {
         /* S1-TODO */
    }
}
