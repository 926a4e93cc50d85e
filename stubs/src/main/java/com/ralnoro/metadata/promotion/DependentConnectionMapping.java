/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.LinkedHashMap;
import java.util.Map;

/** Which source connection of a dependent type belongs to which connection of its parent type. */
public class DependentConnectionMapping {
    private final Map<SourceConnectionInterface, SourceConnectionInterface> _parents = new LinkedHashMap<SourceConnectionInterface, SourceConnectionInterface>();

    public void addDependentConnection(SourceConnectionInterface parent, SourceConnectionInterface dependent) {
        _parents.put(dependent, parent);
    }

    public SourceConnectionInterface getParentConnection(SourceConnectionInterface dependent) { return _parents.get(dependent); }

    public Map<SourceConnectionInterface, SourceConnectionInterface> getMappings() { return _parents; }
}
