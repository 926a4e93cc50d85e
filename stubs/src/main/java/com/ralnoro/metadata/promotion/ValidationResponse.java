/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class ValidationResponse {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setReturnCode(int v0) {
        _values.put("ReturnCode", v0);
    }
    public void setMessage(String v0) {
        _values.put("Message", v0);
    }
    public int getReturnCode() throws MdException, RemoteException {
        Object v = _values.get("ReturnCode"); return v == null ? 0 : ((Integer) v).intValue();
    }
}
