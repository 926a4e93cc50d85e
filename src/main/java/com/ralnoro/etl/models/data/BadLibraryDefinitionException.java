package com.ralnoro.etl.models.data;

/**
 * BadLibraryDefinitionException
 */
public class BadLibraryDefinitionException extends Exception
{
    private static final long serialVersionUID = 1L;

}
