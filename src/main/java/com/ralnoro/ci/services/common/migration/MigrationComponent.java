package com.ralnoro.ci.services.common.migration;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.ComponentImpl;

import edu.emory.mathcs.backport.java.util.Collections;
import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.List;

/**
 * The base class for any component that wants to take part in migration.
 * 
 * Subclasses should override getMigrationMethods and execute. No
 * super call should be made.
 */
public class MigrationComponent extends ComponentImpl implements Component {

    /**
     * DO NOT CALL SUPER. Override to return the list of methods supported by this
     * migration component.
     * 
     * @return an empty list
     * @throws CIException
     */
    public List<MigrationMethod> getMigrationMethods() throws CIException {
        // Immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Execute the given migration method in the given mode, reporting through the
     * async communication API under the given key. Does nothing by default.
     * 
     * this does not call super
     * 
     * @throws CIException
     */
    public void execute(@NonNull MigrationMethod method,
            @NonNull MigrationMode mode,
            @NonNull AsyncKey key) throws CIException {
        // The default does nothing, so a component that overrides only getMigrationMethods reports
        // nothing under the key.
        return;
    }
}
