/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface DatabaseSchema extends RelationalSchema {
    default String getSchemaName() throws MdException, RemoteException {
        return mdAttr("SchemaName");
    }
}
