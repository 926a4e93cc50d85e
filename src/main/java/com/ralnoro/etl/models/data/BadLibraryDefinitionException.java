package com.ralnoro.etl.models.data;

/**
 * BadLibraryDefinitionException
 */
public class BadLibraryDefinitionException extends com.ralnoro.etl.models.job.impl.CodegenException
{
    private static final long serialVersionUID = 1L;

}
