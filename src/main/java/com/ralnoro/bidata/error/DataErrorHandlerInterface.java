/*
 * Contract for collecting and querying DataError objects; removeErrorOfType and the CAS status
 * accessors have no-op defaults.
 */
package com.ralnoro.bidata.error;

import java.util.List;

public interface DataErrorHandlerInterface
{
    public boolean addError(DataError error);
    public boolean addErrorWithoutLog(DataError error);
    public List<DataError> getErrors();
    public boolean severeErrorExists();
    public DataError getFirstSevereError();
    public void clearErrors();

    public boolean doesAuthorizationFailureExist();
    public boolean doesAuthenticationFailureExist();

    public boolean doesErrorOfTypeExist(ErrorType errorType);
    // no-op by default, override as needed
    default void removeErrorOfType(ErrorType errorType) {} ;

    /**
     * An implementation that does not override both keeps no status, so a set value is lost and
     * null is returned.
     */
    default EnumCasStatus getCasStatus()
    {
        return null;
    }
    default void setCasStatus(EnumCasStatus dataStatus)
    {
        
    }
    
    
    
}
