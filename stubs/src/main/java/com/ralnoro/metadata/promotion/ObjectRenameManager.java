/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Counts how often an item of an import was renamed, and names copies ("Copy of X", "Copy (2) of X"). */
public class ObjectRenameManager {
    private static final Map<Object, ObjectRenameManager> MANAGERS = new IdentityHashMap<Object, ObjectRenameManager>();
    private final Map<String, Integer> _counters = new LinkedHashMap<String, Integer>();

    public static ObjectRenameManager getInstance(ImportOperationInterface operation) throws ServiceException, RemoteException {
        synchronized (MANAGERS) {
            ObjectRenameManager m = MANAGERS.get(operation);
            if (m == null) {
                m = new ObjectRenameManager();
                MANAGERS.put(operation, m);
            }
            return m;
        }
    }

    /** The next copy number of the item (1 for the first copy). */
    public synchronized int getObjectRenameCounter(ImportItemInterface item) throws ServiceException, RemoteException {
        Integer n = _counters.get(item.getID());
        int next = n == null ? 1 : n.intValue() + 1;
        _counters.put(item.getID(), Integer.valueOf(next));
        return next;
    }

    public static String generateDefaultCopyName(String name, int counter) {
        return counter <= 1 ? "Copy of " + name : "Copy (" + counter + ") of " + name;
    }

    public void renameNestedImportItem(NestedImportItemInterface item, String name) {
        try {
            item.rename(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
