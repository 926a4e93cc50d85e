/* Stand-in for the metadata server client: the common in-memory body of every metadata object. */
package com.ralnoro.metadata.remote.impl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

/**
 * Keeps a metadata object's attributes and associations in maps. Every metadata type's
 * implementation extends this; the getters and setters of the type interfaces read and write here.
 */
public class MdObjectImpl {
    private final String _type;
    private String _id;
    private MdObjectStoreImpl _store;
    private boolean _new = true;
    private boolean _changed;
    private boolean _deleted;
    private final Map<String, String> _attrs = new LinkedHashMap<String, String>();
    private final Map<String, AssociationListImpl> _assocs = new LinkedHashMap<String, AssociationListImpl>();
    private final List<MdObjectListener> _listeners = new ArrayList<MdObjectListener>();
    private final List<CMetadata> _changeList = new ArrayList<CMetadata>();

    public MdObjectImpl(String type) { _type = type; }

    void assignId(String id) { _id = id; }

    void attach(MdObjectStoreImpl store) { _store = store; }

    void markChanged() { _changed = true; }

    public String getId() { return _id; }

    public String getFQID() { return "OMSOBJ:" + _type + "/" + _id; }

    public String getCMetadataType() { return _type; }

    public String getName() { return mdAttr("Name"); }

    public void setName(String name) throws RemoteException, MdException {
        if (name == null) throw new MdException("A metadata object needs a name");
        mdSetAttr("Name", name);
    }

    public MdObjectStore getObjectStore() { return _store; }

    /** Repository FQID of the object ("A0000000." + the first part of the id). */
    public String getRepositoryID() {
        return _id == null ? null : "A0000000." + MdServer.shortRepositoryId(_id);
    }

    public Map<String, String> getAttrs() { return Collections.unmodifiableMap(_attrs); }

    public void addElementToChangeList(CMetadata object) {
        if (object != null && !_changeList.contains(object)) _changeList.add(object);
        _changed = true;
    }

    public boolean isNewObject() { return _new; }

    /** True when the object was changed since it was read or last written. */
    public boolean isChanged() { return _changed || _new; }

    public void addMdObjectListener(MdObjectListener listener) {
        if (listener != null && !_listeners.contains(listener)) _listeners.add(listener);
    }

    /** Writes this object, its change list and the new objects it reaches back to the server. */
    public void updateMetadataAll() throws RemoteException, MdException {
        if (_deleted) return;
        writeBack();
        for (CMetadata c : new ArrayList<CMetadata>(_changeList)) {
            if (c instanceof MdObjectImpl) ((MdObjectImpl) c).writeBack();
        }
        _changeList.clear();
        for (AssociationListImpl l : _assocs.values()) {
            for (Object o : l) {
                if (o instanceof MdObjectImpl && ((MdObjectImpl) o).isNewObject()) ((MdObjectImpl) o).writeBack();
            }
        }
    }

    /** Deletes the object from the server and from every association that holds it there. */
    public boolean delete() throws RemoteException, MdException {
        boolean known = MdServer.get().contains(_id);
        _deleted = true;
        MdServer.get().delete(_id);
        for (MdObjectImpl o : MdServer.get().find(null, null, null)) {
            for (AssociationListImpl l : o._assocs.values()) l.remove(this);
        }
        if (_store != null) _store.forget(this);
        return known;
    }

    /** Writes the object to the server; a deleted object is not written back. */
    void writeBack() {
        if (_deleted) return;
        if (_id == null) _id = MdServer.get().newId(null);
        MdServer.get().write(this);
        boolean wasNew = _new;
        _new = false;
        _changed = false;
        if (_store != null) _store.written(this, wasNew);
    }

    public String mdAttr(String name) {
        String v = _attrs.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : _attrs.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
        }
        return v;
    }

    public void mdSetAttr(String name, String value) {
        String old = value == null ? _attrs.remove(name) : _attrs.put(name, value);
        if (old == null ? value != null : !old.equals(value)) {
            _changed = true;
            for (MdObjectListener l : new ArrayList<MdObjectListener>(_listeners)) {
                try {
                    l.MdObjectChanged((Root) this, name);
                } catch (RemoteException e) {
                    // a listener that can't be told is skipped
                }
            }
        }
    }

    public AssociationList mdList(String name) {
        AssociationListImpl l = _assocs.get(name);
        if (l == null) {
            for (Map.Entry<String, AssociationListImpl> e : _assocs.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            l = new AssociationListImpl(this, name);
            _assocs.put(name, l);
        }
        return l;
    }

    /** Names of the associations that hold at least one object. */
    public List<String> associationNames() {
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, AssociationListImpl> e : _assocs.entrySet()) {
            if (!e.getValue().isEmpty()) names.add(e.getKey());
        }
        return names;
    }

    public Object mdObject(String name) {
        AssociationList l = mdList(name);
        return l.isEmpty() ? null : l.get(0);
    }

    @SuppressWarnings("unchecked")
    public void mdSetObject(String name, Object value) {
        AssociationList l = mdList(name);
        _changed = true;
        // Setting the object it holds keeps it, and its place at the other end.
        if (value != null && l.size() == 1 && l.get(0) == value) return;
        l.clear();
        if (value != null) l.add(value);
    }

    public String toString() {
        String n = getName();
        return n != null ? n : getFQID();
    }
}
