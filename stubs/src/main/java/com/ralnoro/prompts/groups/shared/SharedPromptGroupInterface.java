/* Stand-in for SharedPromptGroupInterface (part of the prompt framework): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.prompts.groups.shared;

public interface SharedPromptGroupInterface extends com.ralnoro.prompts.groups.PromptGroupInterface {
}
