/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.promotion.ImportSummaryInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.FolderNode;

/** The console's copy list: objects copied, and pasted as new objects into a folder. */
public final class CopyPasteManager {
    private static final List<PublicObjectInterface> COPIED = new ArrayList<PublicObjectInterface>();
    private static final List<PublicObjectInterface> PASTED = new ArrayList<PublicObjectInterface>();
    private static boolean _pasted;

    private CopyPasteManager() {}

    public static synchronized void copy(List objects) {
        COPIED.clear();
        for (Object o : objects) COPIED.add((PublicObjectInterface) o);
        _pasted = false;
    }

    /** Public objects of the metadata server can be copied; a single object or a list of them. */
    public static boolean isCopyAllowed(Object objects) throws ServiceException, RemoteException {
        if (objects instanceof List) {
            List l = (List) objects;
            if (l.isEmpty()) return false;
            for (Object o : l) if (!(o instanceof MetadataInterface)) return false;
            return true;
        }
        return objects instanceof MetadataInterface || objects instanceof ContainerNodeInterface;
    }

    public static synchronized boolean isPasteAllowed() throws ServiceException, RemoteException { return !COPIED.isEmpty(); }

    /** True when something was copied and the container is a folder. */
    public static synchronized boolean isPasteAllowed(ContainerNodeInterface container) throws ServiceException, RemoteException {
        return !COPIED.isEmpty() && container instanceof FolderNode;
    }

    public static synchronized void clearCopyList() { COPIED.clear(); }

    public static synchronized void removeItemFromCopyList(PublicObjectInterface object) { COPIED.remove(object); }

    public static synchronized List getCopyList() { return new ArrayList<PublicObjectInterface>(COPIED); }

    /** Makes a new object with the attributes of each copied one in the folder. */
    @SuppressWarnings("unchecked")
    public static synchronized void paste(ContainerNodeInterface container) throws RemoteException, ServiceException {
        try {
            if (!(container instanceof FolderNode)) throw new ServiceException("Objects can only be pasted into a folder");
            FolderInterface folder = ((FolderNode) container).getFolder();
            PASTED.clear();
            for (PublicObjectInterface p : COPIED) {
                if (!(p instanceof Metadata)) continue;
                Metadata source = (Metadata) p;
                Root from = source.getRepositoryEntity();
                String name = folder.getItem(source.getName()) == null ? source.getName() : "Copy of " + source.getName();
                Root copy = source.getServer().createMetadata(source.getType(), name, from.getRepositoryID());
                for (java.util.Map.Entry<String, String> a : from.getAttrs().entrySet()) {
                    if (!"Name".equals(a.getKey())) copy.mdSetAttr(a.getKey(), a.getValue());
                }
                MetadataInterface m = source.getServer().wrap(copy);
                folder.addItem(m);
                m.update();
                PASTED.add(m);
            }
            folder.update();
            _pasted = !PASTED.isEmpty();
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new ServiceException(e);
        }
    }

    public static void pasteSpecial(ContainerNodeInterface container) throws RemoteException, ServiceException {
        paste(container);
    }

    public static synchronized boolean objectsWerePasted() throws ServiceException, RemoteException { return _pasted; }

    /** What the last paste created. */
    public static synchronized ImportSummaryInterface getCopySummary() throws ServiceException, RemoteException {
        final List<PublicObjectInterface> created = new ArrayList<PublicObjectInterface>(PASTED);
        return new ImportSummaryInterface() {
            public List<PublicObjectInterface> getImportedObjects() { return created; }
            public boolean wasObjectCreated(PublicObjectInterface o) { return created.contains(o); }
        };
    }
}
