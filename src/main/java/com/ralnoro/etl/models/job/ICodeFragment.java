package com.ralnoro.etl.models.job;

/**
 * The model of a code fragment.
 */
public interface ICodeFragment extends ICodeSource
{
    /**
     * Adds only setters; reading, saving and completeness come from ICodeSource.
     */
    void setName(String name);

    void setTextRole(String sTextRole);

    void setTextType(String sTextType);

}
