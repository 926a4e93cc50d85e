/* Stand-in for the desktop application framework's property sets: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;

/**
 * The properties of a metadata object kept in one of its property sets (by name): reads and
 * writes them, and makes the set when it is missing (when asked to).
 */
public class PropertyHandler {
    protected final Root m_owner;
    protected final String m_setName;
    protected final boolean m_create;

    public PropertyHandler(Root owner, String setName, boolean create) {
        m_owner = owner;
        m_setName = setName;
        m_create = create;
    }

    /** The property set, or null when the object has none (and none may be made). */
    protected PropertySet getPropertySet() throws MdException, RemoteException {
        for (Object o : m_owner.getPropertySets()) {
            if (o instanceof PropertySet && m_setName.equals(((PropertySet) o).getPropertySetName())) {
                return (PropertySet) o;
            }
        }
        return m_create ? createPropertySet() : null;
    }

    /** Makes the property set (in the owner's store and repository) unless it exists. */
    public PropertySet createPropertySet() throws MdException, RemoteException {
        for (Object o : m_owner.getPropertySets()) {
            if (o instanceof PropertySet && m_setName.equals(((PropertySet) o).getPropertySetName())) {
                return (PropertySet) o;
            }
        }
        PropertySet set = (PropertySet) Workspace.getMdFactory().createComplexMetadataObject(m_owner.getObjectStore(), m_owner,
            m_setName, "PropertySet", m_owner.getRepositoryID(), "PropertySets");
        set.setPropertySetName(m_setName);
        return set;
    }

    /** The property of the set with the name, or null. */
    public Property getSpecificProperty(String name) throws MdException, RemoteException {
        PropertySet set = getPropertySet();
        if (set == null) {
            return null;
        }
        for (Object o : set.getSetProperties()) {
            if (o instanceof Property && name.equals(((Property) o).getPropertyName())) {
                return (Property) o;
            }
        }
        return null;
    }

    /** Sets the value of the property, making it when it is missing. */
    public void setSpecificProperty(String name, String value) throws MdException, RemoteException {
        Property p = getSpecificProperty(name);
        if (p == null) {
            PropertySet set = getPropertySet();
            if (set == null) {
                return;
            }
            p = (Property) Workspace.getMdFactory().createComplexMetadataObject(m_owner.getObjectStore(), set, name, "Property",
                m_owner.getRepositoryID(), "SetProperties");
            p.setPropertyName(name);
        }
        p.setDefaultValue(value);
    }

    /** Makes the property refer to the metadata objects (replacing those it referred to). */
    public void setPropertyMetadataObjects(MdObjectStore store, String name, List objects) throws MdException, RemoteException {
        Property p = getSpecificProperty(name);
        if (p == null) {
            return;
        }
        List assoc = p.mdList("AssociatedObjects");
        assoc.clear();
        if (objects != null) {
            assoc.addAll(objects);
        }
    }

    /** Makes the property refer to the one metadata object (none when null). */
    public void setPropertyMetadataObject(MdObjectStore store, String name, Root object) throws MdException, RemoteException {
        Property p = getSpecificProperty(name);
        if (p != null) {
            p.mdSetObject("AssociatedObject", object);
        }
    }
}
