/*
 * Checked exception raised by column-info lookups, which can carry a message, a cause, or both.
 */
package com.ralnoro.bidata.cache;

public class ColumnInfoException extends Exception
{

    public ColumnInfoException(String msg)
    {
        super(msg); 
    }
    
    public ColumnInfoException(String msg, Throwable t)
    {
        super(msg, t); 
    }
    public ColumnInfoException(Throwable t)
    {
        super(t); 
    }
}
