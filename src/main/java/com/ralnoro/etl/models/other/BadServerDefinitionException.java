package com.ralnoro.etl.models.other;

/**
 * BadServerDefinitionException
 */
public class BadServerDefinitionException extends com.ralnoro.etl.models.job.impl.CodegenException
{
    private static final long serialVersionUID = 1L;

}
