/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.metadata.remote.MdException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** An object chosen for export: its name, id and type, and the connection points it depends on. */
public class DefaultExportItem implements ExportItemInterface {
    private final String _name;
    private final String _id;
    private final TransportableTypeInterface _type;
    private final List<ConnectionPointInterface> _connectionPoints = new ArrayList<ConnectionPointInterface>();
    /** The export operation the item belongs to, set by the framework when the export starts. */
    protected ExportOperationInterface _exportOperation;

    public DefaultExportItem(String name, String id, TransportableTypeInterface type) {
        _name = name;
        _id = id;
        _type = type;
    }

    public String getName() { return _name; }
    public String getDisplayName() { return _name; }
    public String getID() { return _id; }
    public TransportableTypeInterface getTypeInterface() { return _type; }
    public List<ConnectionPointInterface> getConnectionPoints() { return _connectionPoints; }

    public void addConnectionPoint(ConnectionPointInterface point) {
        if (!_connectionPoints.contains(point)) _connectionPoints.add(point);
    }

    public PromotionInterface getExportOperation() { return _exportOperation; }

    public void setExportOperation(ExportOperationInterface operation) { _exportOperation = operation; }

    public String toString() { return _name; }
}
