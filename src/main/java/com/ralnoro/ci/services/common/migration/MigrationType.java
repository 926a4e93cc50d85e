/*
 * Two scopes a migration method can declare; DebugMigrationComponent uses both.
 */
package com.ralnoro.ci.services.common.migration;

public enum MigrationType {
    SYSTEM,
    PER_BUSINESS_CONTEXT;
}
