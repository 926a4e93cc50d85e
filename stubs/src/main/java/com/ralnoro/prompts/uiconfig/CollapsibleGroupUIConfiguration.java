/* Stand-in for CollapsibleGroupUIConfiguration: the prompt framework's collapsible group configuration (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public class CollapsibleGroupUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private boolean opened = true;

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
