package com.ralnoro.analytics.mo.exceptions;

/** 
 * An exception occured in the workspace server session service wrapper
 */
public class WorkspaceServerException extends Exception
{
    /**
     * The no-argument form leaves the message null.
     */
    private static final long serialVersionUID = 1L;

    public WorkspaceServerException()
    {
    }

    public WorkspaceServerException(String message)
    {
        super(message);
    }
}
