package com.ralnoro.metadata.logical.prompts;

/**
 * PromptGroupConnectionType
 */
public class PromptGroupConnectionType
{

}
