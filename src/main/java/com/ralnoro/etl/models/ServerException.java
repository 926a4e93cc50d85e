package com.ralnoro.etl.models;

/**
 * Thrown when a server that a model needs can not be reached or answers with an error.
 */
public class ServerException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param sMessage the reason.
     */
    public ServerException(String sMessage)
    {
        super(sMessage);
    }

    /**
     * @param cause the exception the server connection gave.
     */
    public ServerException(Throwable cause)
    {
        // Unlike Exception(Throwable), which uses cause.toString(), this takes only the cause's
        // message; a null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
