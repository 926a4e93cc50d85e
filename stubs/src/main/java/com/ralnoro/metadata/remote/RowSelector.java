/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface RowSelector extends QueryClause {
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default void setSourceCode(TextStore v0) throws MdException, RemoteException {
        mdSetObject("SourceCode", v0);
    }
}
