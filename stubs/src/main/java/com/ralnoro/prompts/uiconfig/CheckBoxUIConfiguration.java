/* Stand-in for CheckBoxUIConfiguration: the prompt framework's CheckBox control configuration (outside code that no registry serves). */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class CheckBoxUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;
}
