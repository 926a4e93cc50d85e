/* Stand-in for the report model library (com.ralnoro.bireport): a deep copy of a report element failed. */
package com.ralnoro.bireport.models.util;

public class ReportDeepCopyException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ReportDeepCopyException(String message)
    {
        super(message);
    }

    public ReportDeepCopyException(Throwable cause)
    {
        super(cause);
    }
}
