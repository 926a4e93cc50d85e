package com.ralnoro.metadata.logical.prompts;

/**
 * The prompt group connection type of the logical types.
 */
public class PromptGroupConnectionType
{

}
