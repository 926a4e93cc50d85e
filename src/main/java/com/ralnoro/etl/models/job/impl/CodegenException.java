package com.ralnoro.etl.models.job.impl;

/**
 * Thrown when the code of a job, transform or table can not be generated.
 * It names the model object whose code failed.
 */
public class CodegenException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The model object whose code could not be generated.
     */
    private final Object m_source;

    /**
     * @param sMessage the reason.
     * @param source the model object whose code could not be generated.
     */
    public CodegenException(String sMessage, Object source)
    {
        super(sMessage);
        m_source = source;
    }

    /**
     * @param cause the exception that stopped the code generation.
     * @param source the model object whose code could not be generated.
     */
    public CodegenException(Throwable cause, Object source)
    {
        // A null cause gives a null message. Otherwise the message is the cause's own message
        // rather than its toString, so the cause's class name is not added to it.
        super(cause == null ? null : cause.getMessage(), cause);
        m_source = source;
    }

    /**
     * @param sMessage the reason.
     */
    public CodegenException(String sMessage)
    {
        // No source is known here, so getSource returns null.
        this(sMessage, null);
    }

    /**
     * Get the model object whose code could not be generated.
     * @return the object, or null if not known.
     */
    public Object getSource()
    {
        return m_source;
    }
}
