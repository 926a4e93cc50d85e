package com.ralnoro.etl.models.job;

/**
 * The model of a code fragment.
 */
public interface ICodeFragment extends ICodeSource
{
    void setName(String p0);

    void setTextRole(String p0);

    void setTextType(String p0);

}
