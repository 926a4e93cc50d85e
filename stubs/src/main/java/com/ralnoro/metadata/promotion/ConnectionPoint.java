/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Something a promoted object depends on outside the package (a server, a directory, a user...):
 * where it was in the source, how to find it, and what it is mapped to on the target.
 */
public class ConnectionPoint implements ConnectionPointInterface {
    private final String _metadataType;
    private final String _sourceID;
    private final String _name;
    private String _publicType;
    private String _targetID;
    private String _sourcePath;
    private String _description;
    private boolean _active = true;
    private final List<String> _searches = new ArrayList<String>();
    private final List<PromotionItemInterface> _associated = new ArrayList<PromotionItemInterface>();
    private final Map<String, String> _properties = new LinkedHashMap<String, String>();

    public ConnectionPoint(String metadataType, String sourceID, String name) {
        _metadataType = metadataType;
        _sourceID = sourceID;
        _name = name;
    }

    public String getMetadataType() { return _metadataType; }
    public String getSourceID() { return _sourceID; }
    public String getName() { return _name; }
    public String getPublicType() { return _publicType; }
    public void setPublicType(String publicType) { _publicType = publicType; }
    public String getTargetID() { return _targetID; }
    public void setTargetID(String id) { _targetID = id; }
    public String getSourcePath() { return _sourcePath; }
    public void setSourcePath(String path) { _sourcePath = path; }
    public String getDescription() { return _description; }
    public void setDescription(String description) { _description = description; }
    public boolean isActive() { return _active; }
    public void setActive(boolean active) { _active = active; }

    /** The first search that finds the object on a target. */
    public String getSourceSearchString() { return _searches.isEmpty() ? null : _searches.get(0); }
    public List getSourceSearchList() { return _searches; }
    public void addSourceSearch(String search) { if (search != null && !_searches.contains(search)) _searches.add(search); }

    public List<PromotionItemInterface> getAssociatedObjects() { return _associated; }
    public void addAssociatedObject(ExportItemInterface item) { if (!_associated.contains(item)) _associated.add(item); }
    public void addAssociatedObjects(List items) {
        for (Object o : items) if (!_associated.contains(o)) _associated.add((PromotionItemInterface) o);
    }

    public void addUserDefinedProperty(String name, String value) { _properties.put(name, value); }
    public String getUserDefinedProperty(String name) { return _properties.get(name); }

    /** True when an object of the type (metadata or public type) depends on this point. */
    public boolean isConnectionForImportType(String type) {
        for (PromotionItemInterface p : _associated) {
            if (p.getTypeInterface() != null && (type.equals(p.getTypeInterface().getMetadataType()) || type.equals(p.getTypeInterface().getPublicType()))) return true;
        }
        return false;
    }

    public String toString() { return _name; }
}
