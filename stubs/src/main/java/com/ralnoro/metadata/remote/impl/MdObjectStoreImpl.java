/* Stand-in for the metadata server client: an object store kept in memory. */
package com.ralnoro.metadata.remote.impl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

/** The objects a client created or read, until they are written back or the store is disposed. */
public class MdObjectStoreImpl implements MdObjectStore {
    private final MdFactoryImpl _factory;
    private final String _name;
    private final Map<String, MdObjectImpl> _objects = new LinkedHashMap<String, MdObjectImpl>();
    private boolean _disposed;
    private boolean _goToServer = true;

    public MdObjectStoreImpl(MdFactoryImpl factory, String name) {
        _factory = factory;
        _name = name;
    }

    public String getName() { return _name; }

    public String getStoreName() { return _name; }

    public MdFactory getFactory() { return _factory; }

    public boolean isDisposed() { return _disposed; }

    public void dispose() {
        _objects.clear();
        _disposed = true;
    }

    /** Adds an object to this store (new objects, and objects read from the server). */
    public void add(MdObjectImpl object) {
        object.attach(this);
        _objects.put(object.getId(), object);
    }

    void forget(MdObjectImpl object) {
        _objects.remove(object.getId());
    }

    void written(MdObjectImpl object, boolean wasNew) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(object.getId(), object.getCMetadataType());
        try {
            if (wasNew) _factory.fireMdObjectsCreated(new MdFactoryEvent(_factory, m));
            else _factory.fireMdObjectsModified(new MdFactoryEvent(_factory, m));
        } catch (RemoteException e) {
            // listeners that fail are not retried
        }
    }

    public Root getObject(String id) throws RemoteException {
        try {
            return (Root) getObject(id, _goToServer);
        } catch (MdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public CMetadata getObject(String id, boolean goToServer) throws RemoteException, MdException {
        if (id == null) return null;
        String key = MdServer.stripFqid(id);
        MdObjectImpl o = _objects.get(key);
        if (o == null && goToServer) {
            o = MdServer.get().read(key);
            if (o != null && o.getObjectStore() == null) o.attach(this);
        }
        return (CMetadata) o;
    }

    public void deleteDetailMetadataObject(String id) throws RemoteException, MdException {
        MdObjectImpl o = MdServer.get().read(id);
        if (o == null) throw new MdException("No metadata object " + id);
        o.delete();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(o.getId(), o.getCMetadataType());
        _factory.fireMdObjectsDeleted(new MdFactoryEvent(_factory, m));
    }

    public void updatedMetadataAll() throws RemoteException, MdException {
        if (_disposed) throw new MdException("The object store " + _name + " was disposed");
        for (MdObjectImpl o : new ArrayList<MdObjectImpl>(_objects.values())) o.updateMetadataAll();
    }

    public void removeObjectFromStore(Root object, String reason) {
        if (object instanceof MdObjectImpl) forget((MdObjectImpl) object);
    }

    public void removeObjectsFromStore(List objects) {
        if (objects == null) return;
        for (Object o : objects) {
            if (o instanceof MdObjectImpl) forget((MdObjectImpl) o);
        }
    }

    public void deleteObject(CMetadata object) throws RemoteException, MdException {
        deleteDetailMetadataObject(object.getId());
    }

    public List<CMetadata> getNewObjects() {
        List<CMetadata> out = new ArrayList<CMetadata>();
        for (MdObjectImpl o : _objects.values()) if (o.isNewObject()) out.add((CMetadata) o);
        return out;
    }

    /** The in-memory server shares its objects with the stores, so the object is already what the server holds. */
    public void refreshObjectFromServer(CMetadata object, boolean associations, boolean attributes, boolean recursive) throws RemoteException, MdException {
        if (object != null && MdServer.get().read(object.getId()) == null) throw new MdException("No metadata object " + object.getId() + " on the server");
    }

    public void setGoToServerForMetadata(boolean goToServer) { _goToServer = goToServer; }

    public boolean isGoToServerForMetadata() { return _goToServer; }

    public List<Root> getObjects() {
        List<Root> out = new ArrayList<Root>();
        for (MdObjectImpl o : _objects.values()) out.add((Root) o);
        return out;
    }
}
