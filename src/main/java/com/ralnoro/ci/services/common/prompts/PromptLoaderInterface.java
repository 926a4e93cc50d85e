package com.ralnoro.ci.services.common.prompts;

/**
 * This interface does not declare any java methods.
 */
public interface PromptLoaderInterface {

}
