/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import java.rmi.RemoteException;
import java.util.Date;

import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;

/** The light view of a public object that browsing returns. */
public class BrowseMetadata implements BrowseMetadataInterface {
    private final MetadataInterface _object;

    public BrowseMetadata(MetadataInterface object) { _object = object; }

    /** An attribute of the metadata object, or Name/Description/Id. */
    public Object get(String attribute) {
        if ("Name".equals(attribute)) return getName();
        if ("Description".equals(attribute) || "Desc".equals(attribute)) return getDescription();
        if ("Id".equals(attribute)) return _object.getIdentifier();
        return _object.getRepositoryEntity().mdAttr(attribute);
    }

    public String getName() { return _object.getName(); }
    public String getDescription() { return _object.getDescription(); }
    public Date getModifyDate() { return _object.getModifyDate(); }
    public String getReposId() throws RemoteException { return _object.getReposId(); }
    public String getNativeType() { return _object.getType(); }
    public String getISEntityKey() { return _object instanceof Metadata ? ((Metadata) _object).getEntityKey() : _object.getIdentifier(); }
    public MetadataInterface getObject() { return _object; }
}
