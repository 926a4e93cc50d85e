package com.ralnoro.metadata.logical.server.scheduling;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.CommandSubstitutionType;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;
import com.ralnoro.metadata.logical.server.SpawnerConnectionType;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * Class for extracting details for the scheduling servers
 */
public class SchedulingServerExportListener extends BaseServerExportListener {

    public SchedulingServerExportListener(TransportableTypeInterface Type) {
        super(Type);

    }

    /**
     * Override method from the base class to indicate the types of substitutions
     * supported for this type.
     */
    public Class[] getSubstitutionTypes() {
        // Host, port, command and directory path values of scheduling servers may be substituted
        // on export. This list should match the one in SchedulingServerImportListener.
        return new Class[] { HostSubstitutionType.class,
                PortSubstitutionType.class, CommandSubstitutionType.class, DirectoryPathSubstitutionType.class };
    }

    /**
     * Spawner connections are the only connection type handled. The same array is returned on
     * every call, so callers must not modify it.
     */
    protected static final Class[] CONNECTION_TYPES = {
        SpawnerConnectionType.class,
    };

    /**
     * List of connection types supported for this type.
     */
    public Class[] getConnectionTypes() {
        return CONNECTION_TYPES;
    }

    /**
     * Creates the export item for a scheduling server.
     */
    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
        return new SchedulingServerExportItem(name, id, type);
    }
    
}
