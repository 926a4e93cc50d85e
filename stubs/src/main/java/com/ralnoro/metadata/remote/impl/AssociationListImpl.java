/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import java.util.Collections;
import java.util.Map;

import com.ralnoro.metadata.remote.AssociationList;

/**
 * An association list of an object; changing it marks the owner changed. As the server does, an object added to
 * an association with a single partner end (an external identity to its owner's ExternalIdentities) names the
 * owner at that end.
 */
@SuppressWarnings({"unchecked", "serial"})
public class AssociationListImpl extends AssociationList {
    private static final Map<String, String> PARTNER_END = Collections.singletonMap("ExternalIdentities", "OwningObject");
    private final MdObjectImpl _owner;

    public AssociationListImpl(MdObjectImpl owner, String name) {
        super(name);
        _owner = owner;
    }

    public boolean add(Object o) {
        if (o == null || contains(o)) return false;
        boolean b = super.add(o);
        if (_owner != null) _owner.markChanged();
        partnerAdded(o);
        return b;
    }

    public void add(int index, Object o) {
        if (o == null || contains(o)) return;
        super.add(index, o);
        if (_owner != null) _owner.markChanged();
        partnerAdded(o);
    }

    private void partnerAdded(Object o) {
        String end = PARTNER_END.get(getAssociationName());
        if (end != null && _owner != null && o instanceof MdObjectImpl) ((MdObjectImpl) o).mdSetObject(end, _owner);
    }

    public boolean remove(Object o) {
        boolean b = super.remove(o);
        if (b && _owner != null) _owner.markChanged();
        return b;
    }

    public void clear() {
        super.clear();
        if (_owner != null) _owner.markChanged();
    }

    /** Writes the owner and the listed objects back to the server. */
    public void flushAll() {
        if (_owner != null) _owner.writeBack();
        for (Object o : this) {
            if (o instanceof MdObjectImpl) ((MdObjectImpl) o).writeBack();
        }
    }
}
