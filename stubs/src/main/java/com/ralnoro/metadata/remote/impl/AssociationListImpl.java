/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;

/** An association list kept in memory; adding an object marks the owner changed. */
@SuppressWarnings({"rawtypes", "unchecked", "serial"})
public class AssociationListImpl extends ArrayList implements AssociationList {
    private final MdObjectImpl _owner;
    private final String _name;
    private int _state;

    public AssociationListImpl(MdObjectImpl owner, String name) {
        _owner = owner;
        _name = name;
    }

    public String getAssociationName() { return _name; }

    public boolean add(Object o) {
        if (o == null || contains(o)) return false;
        boolean b = super.add(o);
        if (_owner != null) _owner.markChanged();
        return b;
    }

    public void add(int index, Object o) {
        if (o == null || contains(o)) return;
        super.add(index, o);
        if (_owner != null) _owner.markChanged();
    }

    public boolean remove(Object o) {
        boolean b = super.remove(o);
        if (b && _owner != null) _owner.markChanged();
        return b;
    }

    public void addElement(Object element) { add(element); }

    public Root elementAt(int index) { return (Root) get(index); }

    public void removeAllElements() {
        clear();
        if (_owner != null) _owner.markChanged();
    }

    public void setState(int state) { _state = state; }

    public int getState() { return _state; }

    /** Writes the owner and the listed objects back to the server. */
    public void flushAll() {
        if (_owner != null) _owner.writeBack();
        for (Object o : this) {
            if (o instanceof MdObjectImpl) ((MdObjectImpl) o).writeBack();
        }
    }
}
