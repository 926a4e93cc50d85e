/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.AssociationList;

/**
 * An association list of an object; changing it marks the owner changed. As the server does, an association is
 * kept both ways: an object added to (or removed from) an association with a partner end (a member to its folder's
 * Members, a subfolder to SubTrees, ...) is added to (or removed from) that end of the object, and an end that
 * holds one object (ParentTree, OwningObject, ...) is set to the owner.
 */
@SuppressWarnings({"unchecked", "serial"})
public class AssociationListImpl extends AssociationList {
    /** The partner end of an association, by "OwnerType.Association" or, for any owner, by "Association". */
    private static final Map<String, String> PARTNER_END = new HashMap<String, String>();
    /** The ends that hold one object. */
    private static final List<String> SINGLE_ENDS = Arrays.asList("OwningObject", "ParentTree", "AssociatedIdentity", "Domain");
    static {
        partners("ExternalIdentities", "OwningObject");
        partners("Tree.Members", "Trees");
        partners("SubTrees", "ParentTree");
        partners("Logins", "AssociatedIdentity");
        partners("AuthenticationDomain.Logins", "Login.Domain");
        partners("IdentityGroups", "MemberIdentities");
    }
    private final MdObjectImpl _owner;

    public AssociationListImpl(MdObjectImpl owner, String name) {
        super(name);
        _owner = owner;
    }

    private static void partners(String end, String otherEnd) {
        PARTNER_END.put(end, otherEnd.substring(otherEnd.indexOf('.') + 1));
        PARTNER_END.put(otherEnd, end.substring(end.indexOf('.') + 1));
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

    /** The object's end of this association, or null when it has none. */
    private String partnerEnd(Object o) {
        if (_owner == null || !(o instanceof MdObjectImpl)) return null;
        String end = PARTNER_END.get(_owner.getCMetadataType() + "." + getAssociationName());
        return end != null ? end : PARTNER_END.get(getAssociationName());
    }

    private void partnerAdded(Object o) {
        String end = partnerEnd(o);
        if (end == null) return;
        MdObjectImpl partner = (MdObjectImpl) o;
        if (!SINGLE_ENDS.contains(end)) partner.mdList(end).add(_owner);
        else if (!partner.mdList(end).contains(_owner)) partner.mdSetObject(end, _owner);
    }

    private void partnerRemoved(Object o) {
        String end = partnerEnd(o);
        if (end != null) ((MdObjectImpl) o).mdList(end).remove(_owner);
    }

    public boolean remove(Object o) {
        boolean b = super.remove(o);
        if (b && _owner != null) _owner.markChanged();
        if (b) partnerRemoved(o);
        return b;
    }

    public Object remove(int index) {
        Object o = super.remove(index);
        if (_owner != null) _owner.markChanged();
        partnerRemoved(o);
        return o;
    }

    public void clear() {
        List<Object> removed = new ArrayList<Object>(this);
        super.clear();
        if (_owner != null) _owner.markChanged();
        for (Object o : removed) partnerRemoved(o);
    }

    /** Writes the owner and the listed objects back to the server. */
    public void flushAll() {
        if (_owner != null) _owner.writeBack();
        for (Object o : this) {
            if (o instanceof MdObjectImpl) ((MdObjectImpl) o).writeBack();
        }
    }
}
