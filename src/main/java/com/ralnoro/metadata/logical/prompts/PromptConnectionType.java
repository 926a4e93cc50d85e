package com.ralnoro.metadata.logical.prompts;

/**
 * The prompt connection type of the logical types.
 */
public class PromptConnectionType
{

}
