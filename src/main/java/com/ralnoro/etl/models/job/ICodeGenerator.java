package com.ralnoro.etl.models.job;

/**
 * ICodeGenerator
 */
public interface ICodeGenerator
{
    boolean isCodeGenerationEnabled();

}
