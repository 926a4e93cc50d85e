package com.ralnoro.metadata.logical.prompts;

/**
 * PromptConnectionType
 */
public class PromptConnectionType
{

}
