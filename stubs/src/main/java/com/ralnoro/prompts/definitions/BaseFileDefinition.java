/* Stand-in for BaseFileDefinition: the base of the prompt framework's file prompt definitions (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public abstract class BaseFileDefinition extends PromptDefinition {

    /** Files only, directories only (2), or both. */
    private int fileSelectionMode;

    public int getFileSelectionMode() {
        return fileSelectionMode;
    }

    public void setFileSelectionMode(int mode) {
        this.fileSelectionMode = mode;
    }
}
