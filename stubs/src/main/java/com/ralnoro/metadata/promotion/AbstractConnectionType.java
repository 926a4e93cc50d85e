/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

/**
 * A kind of connection an imported object has to the target system (a server, a directory...).
 * Subclasses list the target's candidates; a source connection is mapped to one of them.
 */
public abstract class AbstractConnectionType implements ConnectionTypeInterface {
    protected final ImportOperationInterface _operation;
    protected final ConnectionManagerInterface _connectionManager;
    private final List<SourceConnectionInterface> _sources = new ArrayList<SourceConnectionInterface>();
    private final Map<SourceConnectionInterface, TargetConnectionInterface> _mapping = new LinkedHashMap<SourceConnectionInterface, TargetConnectionInterface>();

    public AbstractConnectionType(PromotionInterface operation) {
        _operation = operation instanceof ImportOperationInterface ? (ImportOperationInterface) operation : null;
        ConnectionManagerInterface cm = null;
        try {
            cm = operation == null ? null : operation.getConnectionManager();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        _connectionManager = cm;
    }

    /** A source connection for the connection point, shown under the name. */
    public SourceConnectionInterface createSourceConnection(ConnectionPointInterface point, Object displayName) {
        SourceConnection s = new SourceConnection(this, point, displayName == null ? point.getName() : String.valueOf(displayName));
        _sources.add(s);
        return s;
    }

    /** A candidate on the target: the metadata object and the name to show. */
    public TargetConnectionInterface createTargetConnection(CMetadata object, String displayName) throws MdException, RemoteException {
        return new TargetConnection((Root) object, displayName, object == null ? null : object.getId());
    }

    public TargetConnectionInterface createTargetConnection(Object object, String displayName, String targetId) throws MdException, RemoteException, ServiceException {
        return new TargetConnection(object instanceof Root ? (Root) object : null, displayName, targetId);
    }

    public List getSourceConnections() { return _sources; }

    public TargetConnectionInterface getTargetConnection(SourceConnectionInterface source) { return _mapping.get(source); }

    /** Maps a source connection to a target; the connection points take the target's id. */
    public void setTargetConnection(SourceConnectionInterface source, TargetConnectionInterface target) throws MdException, RemoteException {
        _mapping.put(source, target);
        for (Object p : source.getConnectionPoints()) ((ConnectionPointInterface) p).setTargetID(target == null ? null : target.getTargetID());
    }

    /** Source connections as the framework shows them. */
    public static class SourceConnection implements SourceConnectionInterface {
        private final ConnectionTypeInterface _type;
        private final String _name;
        private final List<ConnectionPointInterface> _points = new ArrayList<ConnectionPointInterface>();

        public SourceConnection(ConnectionTypeInterface type, ConnectionPointInterface point, String name) {
            _type = type;
            _name = name;
            if (point != null) _points.add(point);
        }

        public String getDisplayName() { return _name; }
        public ConnectionPointInterface getConnectionPoint() { return _points.isEmpty() ? null : _points.get(0); }
        public List getConnectionPoints() { return _points; }
        public void addConnectionPoint(ConnectionPointInterface point) { if (!_points.contains(point)) _points.add(point); }
        public ConnectionTypeInterface getConnectionType() { return _type; }
        public String toString() { return _name; }
    }

    /** A candidate on the target side. */
    public static class TargetConnection implements TargetConnectionInterface {
        private final Root _object;
        private final String _name;
        private final String _id;

        public TargetConnection(Root object, String name, String id) {
            _object = object;
            _name = name;
            _id = id;
        }

        public String getDisplayName() { return _name; }
        public Root getMetadataObject() { return _object; }
        public String getTargetID() { return _id; }
        public String toString() { return _name; }
    }
}
