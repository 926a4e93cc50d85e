package com.ralnoro.etl.models.job;

/**
 * The model of a code generator.
 */
public interface ICodeGenerator
{
    /**
     * IJob extends this interface, so every job answers this flag.
     */
    boolean isCodeGenerationEnabled();

}
