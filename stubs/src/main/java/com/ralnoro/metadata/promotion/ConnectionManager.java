/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The connection points of one promotion, by source id, and their mapping to targets. */
public class ConnectionManager implements ConnectionManagerInterface {
    private static final Map<Object, ConnectionManager> MANAGERS = new IdentityHashMap<Object, ConnectionManager>();

    private final Map<String, ConnectionPointInterface> _points = new LinkedHashMap<String, ConnectionPointInterface>();

    /** The manager of the operation, made on first use. */
    public static ConnectionManagerInterface getInstance(ImportOperationInterface operation)
            throws com.ralnoro.metadata.remote.MdException, MetadataPromotionException, java.rmi.RemoteException, com.ralnoro.services.ServiceException {
        synchronized (MANAGERS) {
            ConnectionManager m = MANAGERS.get(operation);
            if (m == null) {
                m = new ConnectionManager();
                MANAGERS.put(operation, m);
            }
            return m;
        }
    }

    public ConnectionPointInterface createConnection(String metadataType, String sourceId, String name) {
        ConnectionPointInterface p = _points.get(sourceId);
        if (p == null) {
            p = new ConnectionPoint(metadataType, sourceId, name);
            _points.put(sourceId, p);
        }
        return p;
    }

    public ConnectionPointInterface getConnection(String sourceId) { return _points.get(sourceId); }

    /** Points whose metadata type or public type (as asked) is the value. */
    public List getConnections(String objectType, String value) {
        return getConnections(objectType, value, false);
    }

    public List getConnections(String objectType, String value, boolean activeOnly) {
        List<ConnectionPointInterface> out = new ArrayList<ConnectionPointInterface>();
        for (ConnectionPointInterface p : _points.values()) {
            if (activeOnly && !p.isActive()) continue;
            String v = ConnectionObjectType.PublicType.equals(objectType) ? p.getPublicType() : p.getMetadataType();
            if (value == null || value.equals(v)) out.add(p);
        }
        return out;
    }

    public List getConnections(boolean activeOnly) {
        return getConnections(ConnectionObjectType.MetadataType, null, activeOnly);
    }

    /** Maps a point to the target object that has its name and type, when there is one. */
    public void autoMapConnectionPoint(ImportOperationInterface operation, ConnectionPointInterface point, int options) throws MetadataPromotionException {
        try {
            List found = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(),
                    point.getMetadataType(), 0, "<XMLSelect search=\"*[@Name='" + String.valueOf(point.getName()).replace("'", "") + "']\"/>");
            if (!found.isEmpty()) point.setTargetID(((com.ralnoro.metadata.remote.Root) found.get(0)).getId());
        } catch (Exception e) {
            throw new MetadataPromotionException(e);
        }
    }

    public Object mapConnectionByTargetValue(ImportOperationInterface operation, ConnectionTypeInterface type, SourceConnectionInterface source, TargetConnectionInterface target)
            throws MetadataPromotionException {
        try {
            for (Object p : source.getConnectionPoints()) ((ConnectionPointInterface) p).setTargetID(target == null ? null : target.getTargetID());
            if (type instanceof AbstractConnectionType) ((AbstractConnectionType) type).setTargetConnection(source, target);
        } catch (Exception e) {
            throw new MetadataPromotionException(e);
        }
        return target;
    }
}
