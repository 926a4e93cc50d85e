/* Stand-in for PromptValueChangeListener: the prompt framework's value change listener (outside code that no registry serves). */
package com.ralnoro.prompts;

public interface PromptValueChangeListener {

    void promptValueChanged(PromptValueChangeEventInterface event);
}
