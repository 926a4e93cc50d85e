package com.ralnoro.metadata.logical;

/**
 * Thrown when a logical type or object can not do what was asked of it, most often because
 * the metadata server gave an error.
 */
public class LogicalTypeException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param sMessage the reason.
     */
    public LogicalTypeException(String sMessage)
    {
        super(sMessage);
    }

    /**
     * @param cause the exception that stopped the operation.
     */
    public LogicalTypeException(Throwable cause)
    {
        // The cause's message becomes this exception's message. A null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
