/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.metadata.remote.MdException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

/** An object of a package being imported: where it goes, under which name, and in which state. */
public class DefaultImportItem implements ImportItemInterface {
    private String _name;
    private final String _originalName;
    private final String _id;
    private final TransportableTypeInterface _type;
    private String _targetID;
    private String[] _targetPath;
    private int _importState;
    private String _userObject;
    private final List _connectionPoints = new ArrayList();
    private final List _nestedItems = new ArrayList();
    /** The import operation the item belongs to, set by the framework when the import starts. */
    protected ImportOperationInterface _importOperation;

    public DefaultImportItem(String name, String id, TransportableTypeInterface type) {
        _name = name;
        _originalName = name;
        _id = id;
        _type = type;
    }

    public String getName() { return _name; }
    public String getDisplayName() { return _name; }
    public String getOriginalName() { return _originalName; }
    public boolean isRenamed() { return !_originalName.equals(_name); }
    public void rename(String name) { _name = name; }
    public String getID() { return _id; }
    public TransportableTypeInterface getTypeInterface() { return _type; }
    public String getTargetID() { return _targetID; }
    public void setTargetID(String id) { _targetID = id; }
    public String[] getTargetPath() { return _targetPath; }
    public void setTargetPath(String[] path) { _targetPath = path; }
    public int getImportState() { return _importState; }
    public void setImportState(int state) { _importState = state; }
    public String getUserObject() { return _userObject; }
    public void setUserObject(String userObject) { _userObject = userObject; }
    public List getConnectionPoints() { return _connectionPoints; }
    public List getNestedItems() { return _nestedItems; }
    public boolean containsNestedItems() { return !_nestedItems.isEmpty(); }
    public ImportOperationInterface getImportOperation() { return _importOperation; }
    public void setImportOperation(ImportOperationInterface operation) { _importOperation = operation; }

    public String toString() { return _name; }
}
