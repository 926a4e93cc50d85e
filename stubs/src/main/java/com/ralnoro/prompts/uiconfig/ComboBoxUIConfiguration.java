/* Stand-in for ComboBoxUIConfiguration: the prompt framework's ComboBox control configuration (outside code that no registry serves). */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class ComboBoxUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;
}
