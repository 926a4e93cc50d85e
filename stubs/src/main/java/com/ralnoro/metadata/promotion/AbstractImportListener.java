/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** Base of the import listeners of the object types: the type, and messages for the import's display. */
public abstract class AbstractImportListener implements ImportListener {
    private final TransportableTypeInterface _type;
    private final List<String> _messages = new ArrayList<String>();

    public AbstractImportListener(TransportableTypeInterface type) {
        _type = type;
    }

    public TransportableTypeInterface getTypeInterface() throws com.ralnoro.metadata.remote.MdException, MetadataPromotionException, java.rmi.RemoteException { return _type; }

    /** Shows a message in the import's progress display (kept here and written to the promotion log). */
    public void fireDisplayMessage(String message) {
        _messages.add(message);
        Log.getInstance(getClass().getName()).info(message);
    }

    public List<String> getDisplayMessages() { return _messages; }

    private final List<ConnectionValidatorInterface> _validators = new ArrayList<ConnectionValidatorInterface>();

    /** Adds a validator of the connections the imported objects are given. */
    public void addValidatorInterface(ConnectionValidatorInterface validator) { _validators.add(validator); }

    public List<ConnectionValidatorInterface> getValidatorInterfaces() { return _validators; }

    protected ImportOperationInterface _operation;

    public void initialize(ImportOperationInterface operation) { _operation = operation; }

    public ImportItemInterface createImportItem(String name, String id, TransportableTypeInterface type) {
        return new DefaultImportItem(name, id, type);
    }

    /** No connection types unless a type names them. */
    public Class[] getConnectionTypes() { return new Class[0]; }

    /** No name rules unless a type has them. */
    public ImportNameValidatorInterface getNameValidatorInterface() { return null; }

    /** No options page unless a type has one. */
    public javax.swing.JPanel getOptionsPanel(ImportItemInterface[] items, ImportOperationInterface operation) { return null; }

    /** No export options page: an import listener takes no part in an export. */
    public javax.swing.JPanel getOptionsPanel(ExportItemInterface[] items, ExportOperationInterface operation) { return null; }

    /** Nothing to analyze: success. */
    public int analyzeObjectsToImport(ImportOperationInterface operation, List objects) throws MetadataPromotionException { return 0; }

    /** No connection points to update: success. */
    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections) throws MetadataPromotionException { return 0; }

    /** No objects to update: success. */
    public int updateObjects(ImportOperationInterface operation, List objects) throws MetadataPromotionException { return 0; }

    /** No content to import: success. */
    public int importContent(ImportOperationInterface operation, List objects) throws MetadataPromotionException, com.ralnoro.services.TransportException, java.io.IOException{ return 0; }
}
