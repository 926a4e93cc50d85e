/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.ralnoro.ci.services.common.prompts;

public class PromptLoaderDelegate {

}
