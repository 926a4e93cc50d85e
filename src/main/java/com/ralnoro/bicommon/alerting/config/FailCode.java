package com.ralnoro.bicommon.alerting.config;

/**
 * Each constant is paired with one parameter that describes the failure, as listed above it.
 */
public enum FailCode {
    // ------ Fail Codes - Unable to find a user, 
    // Parameters: (User Name)
    CANNOT_FIND_USER,
    
    // ------ Fail Codes - Configuration errors
    // Missing Spring bean, etc.
    // Parameters: (Error Message)
    CONFIG_ERROR,
    
    // ------ Fail Codes - Unexpected failure
    // Parameters: (Explanation of what was being done - such as "attempt to become(user)")
    UNEXPECTED_RUNTIME_FAILURE
    
}
