/*
 * Records the name of a stored process whose code failed; no message is set, so getMessage returns
 * null.
 */
package com.ralnoro.analytics.mo.exceptions;

public class SASCodeFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    private String storedProcessName = "";
    
    public SASCodeFailedException(String storedProcessName)
    {
        this.storedProcessName = storedProcessName;
    }
    
    public String getStoredProcessName()
    {
        return storedProcessName;
    }
}
