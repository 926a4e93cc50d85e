package com.ralnoro.etl.models.impl;

/**
 * Thrown when the object factory can not create a model object.
 */
public class ObjectFactoryException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param sMessage the reason.
     */
    public ObjectFactoryException(String sMessage)
    {
        super(sMessage);
    }

    /**
     * @param cause the exception that stopped the creation.
     */
    public ObjectFactoryException(Throwable cause)
    {
        // The message is the cause's own message, not its toString. A null cause gives a null
        // message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
