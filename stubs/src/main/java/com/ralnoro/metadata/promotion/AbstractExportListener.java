/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** Base of the export listeners of the object types: the type, and messages for the export's display. */
public abstract class AbstractExportListener implements ExportListener {
    private final TransportableTypeInterface _type;
    private final List<String> _messages = new ArrayList<String>();

    public AbstractExportListener(TransportableTypeInterface type) {
        _type = type;
    }

    public TransportableTypeInterface getTypeInterface() { return _type; }

    /** Shows a message in the export's progress display (kept here and written to the promotion log). */
    public void fireDisplayMessage(String message) throws java.io.IOException, com.ralnoro.metadata.remote.MdException, com.ralnoro.services.TransportException {
        _messages.add(message);
        Log.getInstance(getClass().getName()).info(message);
    }

    public List<String> getDisplayMessages() { return _messages; }

    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
        return new DefaultExportItem(name, id, type);
    }

    /** No connection types unless a type names them. */
    public Class[] getConnectionTypes() { return new Class[0]; }

    /** No options page unless a type has one. */
    public javax.swing.JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface operation) { return null; }

    /** Nothing to analyze: success. */
    public int analyzeObjectsToExport(ExportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.metadata.remote.MdException{ return 0; }

    /** No connections to record: success. */
    public int analyzeConnections(ExportOperationInterface operation, List objects) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException { return 0; }

    /** No content to export: success. */
    public int exportContent(ExportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.metadata.remote.MdException, com.ralnoro.services.TransportException, java.io.IOException{ return 0; }
}
