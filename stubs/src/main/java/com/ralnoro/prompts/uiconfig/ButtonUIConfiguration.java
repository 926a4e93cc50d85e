/* Stand-in for ButtonUIConfiguration: the prompt framework's Button control configuration (outside code that no registry serves). */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class ButtonUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;
}
