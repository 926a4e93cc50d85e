package com.ralnoro.etl.models.prompts;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * IPromptModelCollection
 */
public interface IPromptModelCollection
{
    Object deleteFromOMR(OMRAdapter p0);

    Object dispose();

    String getOptionsString(Object p0, String p1);

    void loadFromOMR(OMRAdapter p0);

}
