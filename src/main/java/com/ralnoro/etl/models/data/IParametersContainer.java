package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;

/**
 * An object that can have parameters: prompts whose values the generated code sets as macro
 * variables.
 */
public interface IParametersContainer
{
    /**
     * An array, so callers cannot add parameters through the returned value.
     */
    IPromptDefinitionValue[] getParameters();

}
