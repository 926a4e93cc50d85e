/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectImpl;

import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;

/** The light view of a public object that browsing returns. */
public class BrowseMetadata implements BrowseMetadataInterface {
    private final MetadataInterface _object;

    public BrowseMetadata(MetadataInterface object) { _object = object; }

    /** An attribute of the metadata object, or Name/Description/Id; an association gives its objects, browsed. */
    public Object get(String attribute) {
        try {
            if ("Name".equals(attribute)) return getName();
            if ("Description".equals(attribute) || "Desc".equals(attribute)) return getDescription();
            if ("Id".equals(attribute)) return _object.getIdentifier();
            Root entity = _object.getRepositoryEntity();
            if (_object instanceof Metadata && entity instanceof MdObjectImpl && ((MdObjectImpl) entity).associationNames().contains(attribute)) {
                List<BrowseMetadata> out = new ArrayList<BrowseMetadata>();
                for (Object o : entity.mdList(attribute)) {
                    if (o instanceof Root) out.add(new BrowseMetadata(((Metadata) _object).getServer().wrap((Root) o)));
                }
                return out;
            }
            return _object.getRepositoryEntity().mdAttr(attribute);
        } catch (Exception e) {
            throw new IllegalStateException("The attribute " + attribute + " can't be read", e);
        }
    }

    public String getName() {
        try {
            return _object.getName();
        } catch (java.rmi.RemoteException e) {
            throw new IllegalStateException("The name of " + _object + " can't be read", e);
        }
    }
    public String getDescription() { return _object.getDescription(); }
    public long getModifyDate() {
        Date d = _object.getModifyDate();
        return d == null ? 0L : d.getTime();
    }
    public String getReposId() {
        try {
            return _object.getReposId();
        } catch (java.rmi.RemoteException e) {
            throw new IllegalStateException("The repository of " + _object + " can't be read", e);
        }
    }
    public String getNativeType() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _object.getType(); }
    public String getISEntityKey() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException { return _object instanceof Metadata ? ((Metadata) _object).getEntityKey() : _object.getIdentifier(); }
    public MetadataInterface getObject() { return _object; }
}
