/* Stand-in for the platform library class PromptsWritingContext: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.util.log.CommonLoggerFactoryInterface;

/**
 * The state of one write of persisted objects: the object written first, options, the persistence
 * ids handed to the objects written, and the metadata objects the XML refers to.
 */
public class PromptsWritingContext {
    private final PersistenceInterface root;
    private final CommonLoggerFactoryInterface loggerFactory;
    private Map optionsMap = new HashMap();
    private final List<MetadataDescriptor> metadataDescriptors = new ArrayList<MetadataDescriptor>();
    private final Map<Object, String> ids = new IdentityHashMap<Object, String>();

    public PromptsWritingContext(PersistenceInterface root, CommonLoggerFactoryInterface loggerFactory) {
        this.root = root;
        this.loggerFactory = loggerFactory;
    }

    public PersistenceInterface getRoot() {
        return root;
    }

    public CommonLoggerFactoryInterface getLoggerFactory() {
        return loggerFactory;
    }

    public Map getOptionsMap() {
        return optionsMap;
    }

    public void setOptionsMap(Map optionsMap) {
        this.optionsMap = optionsMap == null ? new HashMap() : optionsMap;
    }

    public List getMetadataDescriptors() {
        return metadataDescriptors;
    }

    public void addMetadataDescriptor(MetadataDescriptor d) {
        if (d != null && !metadataDescriptors.contains(d)) {
            metadataDescriptors.add(d);
        }
    }

    /** The persistence id of the object, handed out on first use ("PID1", "PID2"...). */
    public String getPersistenceID(Object o) {
        String id = ids.get(o);
        if (id == null) {
            id = "PID" + (ids.size() + 1);
            ids.put(o, id);
        }
        return id;
    }

    /** True when the object has been written already in this context. */
    public boolean isWritten(Object o) {
        return ids.containsKey(o);
    }
}
