/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.impl.MdOMIUtilImpl;
import com.ralnoro.metadata.remote.impl.MdOMRConnectionImpl;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;
import com.ralnoro.metadata.remote.impl.MdObjectStoreImpl;
import com.ralnoro.metadata.remote.impl.MdSecurityUtilImpl;
import com.ralnoro.metadata.remote.impl.MdServer;

/** The factory of the in-memory metadata client. */
public class MdFactoryImpl implements MdFactory {
    private final List<MdFactoryListener> _listeners = new ArrayList<MdFactoryListener>();
    private final Map<MdFactoryListener, String[]> _listenerTypes = new LinkedHashMap<MdFactoryListener, String[]>();
    private final MdOMIUtilImpl _omi = new MdOMIUtilImpl(this);
    private final MdOMRConnectionImpl _connection = new MdOMRConnectionImpl();
    private boolean _disposed;

    public MdFactoryImpl() {
    }

    public MdObjectStore createObjectStore() {
        return new MdObjectStoreImpl(this, null);
    }

    /**
     * The parent argument is ignored in this stub; only the name is kept on the new store.
     */
    public MdObjectStore createObjectStore(Object parent, String name) {
        return new MdObjectStoreImpl(this, name);
    }

    public Root createComplexMetadataObject(MdObjectStore store, String name, String type, String repositoryId) throws RemoteException, MdException {
        return createComplexMetadataObject(store, null, name, type, repositoryId, null);
    }

    public Root createComplexMetadataObject(MdObjectStore store, Object owner, String name, String type, String repositoryId) throws RemoteException, MdException {
        return createComplexMetadataObject(store, owner, name, type, repositoryId, null);
    }

    @SuppressWarnings("unchecked")
    public Root createComplexMetadataObject(MdObjectStore store, Object owner, String name, String type, String repositoryId, String association)
            throws RemoteException {
        if (_disposed) throw new RemoteException("The metadata factory was disposed");
        if (type == null) throw new RemoteException("A metadata type is needed");
        // An id of an object on the server, not of a repository, gives that object.
        MdObjectImpl existing = MdServer.get().read(repositoryId);
        if (existing != null && !"RepositoryBase".equals(existing.getCMetadataType()) && MdServer.isOfType(existing, type)) {
            if (store instanceof MdObjectStoreImpl && existing.getObjectStore() == null) ((MdObjectStoreImpl) store).add(existing);
            return (Root) existing;
        }
        MdObjectImpl o;
        try {
            o = newObject(type);
        } catch (MdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
        // Ids come from the in-memory MdServer; when no repository id is given, the owner's id is
        // passed to newId in its place.
        String repos = repositoryId;
        if (repos == null && owner instanceof Root) repos = ((Root) owner).getId();
        MdOMIUtilImpl.assignId(o, MdServer.get().newId(repos));
        if (name != null) o.mdSetAttr("Name", name);
        if (store instanceof MdObjectStoreImpl) ((MdObjectStoreImpl) store).add(o);
        if (owner instanceof Root && association != null) ((Root) owner).mdList(association).add(o);
        return (Root) o;
    }

    /** A new, empty object of the metadata type. */
    public static MdObjectImpl newObject(String type) throws MdException {
        try {
            Class<?> c = Class.forName(MdObjectImpl.class.getPackage().getName() + "." + type + "Impl");
            return (MdObjectImpl) c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new MdException("Unknown metadata type " + type);
        } catch (InstantiationException e) {
            throw new MdException("Can't create a " + type, e);
        } catch (IllegalAccessException e) {
            throw new MdException("Can't create a " + type, e);
        }
    }

    public void deleteMetadataObject(Root object) throws RemoteException, MdException {
        if (object == null) return;
        // Deletion here acts only on the in-memory model, and listeners hear of it at once, with
        // the object's id mapped to its type name.
        object.delete();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(object.getId(), object.getCMetadataType());
        fireMdObjectsDeleted(new MdFactoryEvent(this, m));
    }

    public MdOMIUtil getOMIUtil() { return _omi; }

    public MdSecurityUtil getSecurityUtil() { return new MdSecurityUtilImpl(_omi); }

    public MdOMRConnection getConnection() { return _connection; }

    public void addMdFactoryListener(MdFactoryListener listener) {
        addMdFactoryListener(listener, null);
    }

    public synchronized void addMdFactoryListener(MdFactoryListener listener, String[] types) {
        if (listener == null) return;
        if (!_listeners.contains(listener)) _listeners.add(listener);
        _listenerTypes.put(listener, types);
    }

    public synchronized void removeMdFactoryListener(MdFactoryListener listener) {
        _listeners.remove(listener);
        _listenerTypes.remove(listener);
    }

    public void fireMdObjectsCreated(MdFactoryEvent event) throws RemoteException {
        for (MdFactoryListener l : listenersFor(event)) l.MdObjectsCreated(event);
    }

    public void fireMdObjectsModified(MdFactoryEvent event) throws RemoteException {
        for (MdFactoryListener l : listenersFor(event)) l.MdObjectsModified(event);
    }

    public void fireMdObjectsDeleted(MdFactoryEvent event) throws RemoteException {
        for (MdFactoryListener l : listenersFor(event)) l.MdObjectsDeleted(event);
    }

    private synchronized List<MdFactoryListener> listenersFor(MdFactoryEvent event) {
        List<MdFactoryListener> out = new ArrayList<MdFactoryListener>();
        for (MdFactoryListener l : _listeners) {
            String[] types = _listenerTypes.get(l);
            if (types == null || types.length == 0) { out.add(l); continue; }
            for (Object e : event.getObjectMap().entrySet()) {
                String id = (String) ((Map.Entry) e).getKey();
                Object o = ((Map.Entry) e).getValue();
                boolean hit = false;
                for (String t : types) hit = hit || MdServer.isOfType(MdServer.get().read(id), t) || t.equalsIgnoreCase(String.valueOf(o));
                if (hit) { out.add(l); break; }
            }
        }
        return out;
    }

    /**
     * Only object creation checks this flag; every create overload delegates to the six-argument
     * one, and the other methods keep working after dispose.
     */
    public void dispose() {
        _listeners.clear();
        _listenerTypes.clear();
        _disposed = true;
    }
}
