/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public abstract class AbstractConnectionType implements ConnectionTypeInterface {
    public AbstractConnectionType() {
    }
    public AbstractConnectionType(PromotionInterface v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    protected AuthenticationDomain _connectionManager;
    protected ImportOperationInterface _operation;
    public SourceConnectionInterface createSourceConnection(ConnectionPointInterface v0, Object v1) {
        return null; /* S1-TODO */
    }
    public TargetConnectionInterface createTargetConnection(CMetadata v0, String v1) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public TargetConnectionInterface createTargetConnection(Object v0, String v1, String v2) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public TargetConnectionInterface getTargetConnection(SourceConnectionInterface v0) {
        return null; /* S1-TODO */
    }
    public List getSourceConnections() {
        return (List) _values.get("SourceConnections");
    }
    public List<TargetConnectionInterface> getTargetConnections() throws MdException, MetadataPromotionException, RemoteException {
        return (List<TargetConnectionInterface>) _values.get("TargetConnections");
    }
}
