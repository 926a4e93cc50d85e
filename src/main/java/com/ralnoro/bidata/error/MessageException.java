/*
 * Checked exception carrying only a message, which is handed to Exception.
 */
package com.ralnoro.bidata.error;

public class MessageException extends Exception
{
    public MessageException(String message)
    {
        super(message);
    }
}
