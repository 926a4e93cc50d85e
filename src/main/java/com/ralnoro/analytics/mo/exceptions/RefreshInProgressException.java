/*
 * Reports that a refresh is running for a named input, building a localized message by formatting
 * a resource pattern with the input name as its one argument.
 */
package com.ralnoro.analytics.mo.exceptions;

import com.ralnoro.analytics.mo.messages.Messages;

import java.text.MessageFormat;

public class RefreshInProgressException extends MOException
{
    private static final long serialVersionUID = 1L;
    private String inputDataName = "";
    /**
     * Hides the message field in MOException, which stays null here because each constructor
     * implicitly calls the MOException no-arg constructor.
     */
    private String message = "";
    
    /**
     * Leaves both the name and the message empty, so getMessage and toString return an empty
     * string.
     */
    public RefreshInProgressException()
    {
    }
    
    public RefreshInProgressException(String inputDataName)
    {
        this.inputDataName = inputDataName;
        this.message = MessageFormat.format(Messages.getInstance().getValue("Refresh_IN_PROGRESS_CANNOT_PERFORM_TASK_fmt_txt"), inputDataName);   
    }
    
    public String getInputDataName()
    {
        return inputDataName;
    }
    
    @Override
    public String getMessage()
    {
        return message;
    }

    /**
     * Returns only the message, without the class name that Throwable's toString adds.
     */
    @Override
    public String toString()
    {
        return message;
    }
}
