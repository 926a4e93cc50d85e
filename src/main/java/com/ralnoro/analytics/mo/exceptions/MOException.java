/*
 * Checked base exception that keeps its own copy of the message and prefers it in getMessage.
 */
package com.ralnoro.analytics.mo.exceptions;

public class MOException extends Exception
{
    private static final long serialVersionUID = 1L;
      
    private String message = null;
    
    public MOException()
    {
    }
  
    public MOException(String message, Throwable cause)
    {
        super(message, cause);
        this.message = message;
    }
  
    public MOException(Throwable cause)
    {
        super(cause);
        
        if (cause != null) {
            // A cause alone gives its localized message rather than the superclass default, which
            // is the cause's toString.
            this.message = cause.getLocalizedMessage();
        }
    }
  
    public MOException(String message)
    {
        super(message);
        this.message = message;
    }
  
    public String getMessage()  {
        // Null or empty stored text falls back to the superclass, so the no-arg form reports null.
        if (this.message == null || this.message.equals(""))
            return super.getMessage();
        else
            return this.message;
    }
}
