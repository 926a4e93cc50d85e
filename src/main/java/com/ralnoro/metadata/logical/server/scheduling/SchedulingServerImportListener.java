package com.ralnoro.metadata.logical.server.scheduling;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.server.AppServerConnectionUtil;
import com.ralnoro.metadata.logical.server.BaseServerImportListener;
import com.ralnoro.metadata.logical.server.CommandSubstitutionType;
import com.ralnoro.metadata.logical.server.ConfigurablePropertiesHandler;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.PortSubstitutionType;
import com.ralnoro.metadata.logical.server.SpawnerConnectionType;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;

import java.util.List;

/**
 * Import listener for scheduling servers. It backs up and restores the
 * configurable connection properties of the imported servers.
 */
public class SchedulingServerImportListener extends BaseServerImportListener {

    public SchedulingServerImportListener(TransportableTypeInterface Type) {
        super(Type);

    }

    /**
     * Must match the export listener's connection types so that exported spawner connections can
     * be resolved on import. The shared array must not be modified.
     */
    protected static final Class[] CONNECTION_TYPES = {
        SpawnerConnectionType.class,
    };

    /**
     * List of connection types supported for this type.
     */
    public Class[] getConnectionTypes()
    {
        return CONNECTION_TYPES;
    }
    /**
     * Override method from the base class to indicate the types of substitutions
     * supported for this type.
     */
    public Class[] getSubstitutionTypes() {

        // Kept identical to the export listener's substitution types.
        return new Class[] { HostSubstitutionType.class,
                PortSubstitutionType.class, CommandSubstitutionType.class, DirectoryPathSubstitutionType.class };      
    }
    /**
     * Backup the port information and other properties for scheduling server.
     */
    public int analyzeObjectsToImport(ImportOperationInterface operation,
            List objects) throws MetadataPromotionException {
        // Runs before import to save the target's current connection properties, which
        // updateObjects restores afterwards. It depends on initialize having set the handler
        // first.
        boolean backupSuccess = AppServerConnectionUtil
                .backupConfigurableProperties(confPropHandler, objects);
        // Returns 0 on success and 4 when the backup fails. Failure is reported as a status code,
        // not thrown.
        return backupSuccess ? 0 : 4;

    }

    /**
     * Initialize the connection properties handler
     */
    public void initialize(ImportOperationInterface operation) {
        super.initialize(operation);
        // Must run before analyzeObjectsToImport and updateObjects, which both use this handler.
        this.confPropHandler = ConfigurablePropertiesHandler.getInstance();
    }

    /**
     * After the objects have been imported, process connection properties
     * translations for the import target host.
     */
    public int updateObjects(ImportOperationInterface operation, List objects)
            throws MetadataPromotionException {

        // Puts back the properties saved in analyzeObjectsToImport, so the import does not
        // overwrite the target's configured values. Returns 4 if this fails.
        boolean restored = AppServerConnectionUtil
                .restoreConfigurableProperties(confPropHandler, objects);
        return restored ? 0 : 4;
    }

    private ConfigurablePropertiesHandler confPropHandler;
}
