/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.List;

import javax.swing.JPanel;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/**
 * What the import framework asks of an object type, in this order: items for the package's objects,
 * analysis, connection mapping, object updates and content. The int results are return codes (0 = success).
 */
public interface ImportListener {
    void initialize(ImportOperationInterface operation);
    ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type);
    Class[] getConnectionTypes();
    ImportNameValidatorInterface getNameValidatorInterface();
    JPanel getOptionsPanel(ImportItemInterface[] items, ImportOperationInterface operation);
    int analyzeObjectsToImport(ImportOperationInterface operation, List objects) throws MetadataPromotionException;
    int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException;
    int updateObjects(ImportOperationInterface operation, List objects) throws MetadataPromotionException;
    int importContent(ImportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.services.TransportException, java.io.IOException;
}
