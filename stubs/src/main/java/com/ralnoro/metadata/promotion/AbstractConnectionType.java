/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.AuthenticationDomain;

public abstract class AbstractConnectionType {
    protected AuthenticationDomain _connectionManager;
    protected ImportOperationInterface _operation;
    public SourceConnectionInterface createSourceConnection(ConnectionPointInterface v0, Object v1) {
        return null; /* S1-TODO */
    }
}
