/* Stand-in for the platform storage layer: a server that cannot be connected to. */
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception
{
    public ServerConnectionException(String message)
    {
        super(message);
    }

    public ServerConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ServerConnectionException(Throwable cause)
    {
        super(cause);
    }

    public ServerConnectionException(Throwable cause, String message)
    {
        super(message, cause);
    }
}
