/*
 * Holds the string names of a synchronization service, an application prefix, and a mutex region
 * and a critical-section region.
 */
package com.ralnoro.analytics.mo.util;

public class MOSynchronizationConstants {

    public static final String MO_SYNCHRONIZATION_SERVICE_NAME="moSynchronizationService";
    public static final String MO_APPLICATION_PREFIX="mo";
    public static final String MO_MUTEX_REGION_NAME="moMutexRegion";
    public static final String MO_CRITICAL_SECTION_REGION_NAME="moCriticalSectionRegion";
}
