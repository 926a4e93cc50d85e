package com.ralnoro.bicommon.shared.geomap.workspace;

/**
 * Enum for the different error codes that can be returned as part of a {@link GeoMapWorkspaceException}
 * to assist with error specific handling.
 */
public enum GeoMapWorkspaceErrorCode
{
    /**
     * Generic Error
     */
    GENERIC_ERROR,
    /**
     * GeoMap data was not found
     */
    GEOMAP_DATA_NOT_FOUND,
    /**
     * Unable to submit LIBNAME statement to workspace
     */
    LIBNAME_SUBMISSION_ERROR,
    /**
     * Misconfiguration detected
     */
    CONFIGURATION_ERROR,
    /**
     * Library assignment failed
     */
    LIBRARY_ASSIGNMENT_ERROR,
    /**
     * Library was not found
     */
    LIBRARY_NOT_FOUND,
    /**
     * Connection with Workspace Server could not be renewed
     */
    NO_WORKSPACE_CONNECTION
}
