/* Stand-in for DualSelectorUIConfiguration: the prompt framework's DualSelector control configuration (outside code that no registry serves). */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class DualSelectorUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;
}
