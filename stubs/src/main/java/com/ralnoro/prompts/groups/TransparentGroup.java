/* Stand-in for TransparentGroup: the prompt framework's frameless prompt group (outside code that no registry serves). */
package com.ralnoro.prompts.groups;

/** A group shown inline in its parent, without a frame of its own. */
public class TransparentGroup extends PromptGroup {

    public TransparentGroup() {
        setTransparent(true);
    }
}
