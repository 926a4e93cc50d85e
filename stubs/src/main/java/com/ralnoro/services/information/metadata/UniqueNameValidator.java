/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;


import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;/** Checks that a name is not used by another object of the same type in a folder. */
public class UniqueNameValidator {
    /** Where a name must be unique. */
    public enum ValidatorContext { REPOSITORY, FOLDER, SERVER }

    private final Object _context;
    private Object _server;
    private boolean _nested;

    public UniqueNameValidator(Object context) {
        _context = context;
    }

    public Object getContext() { return _context; }
    public Object getServer() { return _server; }
    public void setServer(Object server) throws ServiceException, RemoteException { _server = server; }
    public boolean isNestedNamevalidate() throws ServiceException, RemoteException { return _nested; }
    public void setNestedNamevalidate(boolean nested) { _nested = nested; }

    /**
     * True when the server (set with setServer) has no object of that metadata type and name; in a
     * repository context the whole repository counts, in the others the same.
     */
    protected boolean validateName(String name, String type) throws Exception {
        if (!(_server instanceof com.ralnoro.services.information.ServerInterface)) return true;
        return ((com.ralnoro.services.information.ServerInterface) _server).search(type + "[@Name='" + String.valueOf(name).replace("'", "") + "']").isEmpty();
    }

    /** True when the folder holds no other object of that public type and name. */
    public boolean isUnique(FolderInterface folder, String name, String publicType) {
        try {
            return !folder.hasDuplicate(name, publicType);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
