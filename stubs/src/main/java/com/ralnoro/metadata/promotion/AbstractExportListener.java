/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.TransportException;
import java.io.IOException;

public abstract class AbstractExportListener implements ExportListener {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public AbstractExportListener() {
    }
    public AbstractExportListener(Object v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    public void fireDisplayMessage(String v0) throws IOException, MdException, TransportException {
         /* S1-TODO */
    }
}
