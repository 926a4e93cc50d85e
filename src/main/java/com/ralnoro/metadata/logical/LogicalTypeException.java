package com.ralnoro.metadata.logical;

/**
 * LogicalTypeException
 */
public class LogicalTypeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LogicalTypeException(String p0)
    {
        super(p0);
    }

}
