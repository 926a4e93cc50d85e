/* Stand-in for the outside class ServerConnectionException. */
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception
{
    public ServerConnectionException()
    {
        super();
    }

    public ServerConnectionException(String message)
    {
        super(message);
    }

    public ServerConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
