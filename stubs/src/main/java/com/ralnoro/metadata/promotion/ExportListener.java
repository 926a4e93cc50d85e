/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.List;

import javax.swing.JPanel;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** What the export framework asks of an object type. The int results are return codes (0 = success). */
public interface ExportListener {
    ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type);
    Class[] getConnectionTypes();
    JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface operation);
    int analyzeObjectsToExport(ExportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.metadata.remote.MdException;
    int analyzeConnections(ExportOperationInterface operation, List objects) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;
    int exportContent(ExportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.metadata.remote.MdException, com.ralnoro.services.TransportException, java.io.IOException;
}
