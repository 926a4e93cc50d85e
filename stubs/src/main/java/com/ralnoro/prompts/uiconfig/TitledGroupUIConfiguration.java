/* Stand-in for TitledGroupUIConfiguration: the prompt framework's TitledGroup control configuration (outside code that no registry serves). */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class TitledGroupUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;
}
