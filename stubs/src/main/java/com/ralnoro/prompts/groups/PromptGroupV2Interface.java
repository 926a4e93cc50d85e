/* Stand-in for PromptGroupV2Interface: the prompt framework's prompt group contract, second version (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public interface PromptGroupV2Interface extends PromptGroupInterface {

    UIConfigurationInterface getUIConfiguration();

    /** A transparent group shows its content inline, without a frame of its own. */
    boolean isTransparent();
}
