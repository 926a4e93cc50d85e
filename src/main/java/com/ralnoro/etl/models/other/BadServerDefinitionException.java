package com.ralnoro.etl.models.other;

/**
 * BadServerDefinitionException
 */
public class BadServerDefinitionException extends Exception
{
    private static final long serialVersionUID = 1L;

}
