package com.ralnoro.etl.models.impl;

/**
 * ObjectFactoryException
 */
public class ObjectFactoryException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ObjectFactoryException(IllegalArgumentException p0)
    {
        
    }

}
