package com.ralnoro.console.plugins;

import javax.swing.Action;

/**
 * Defines the methods required for a confirm with input action.
 */
public interface ConfirmWithInputActionInterface extends Action {

    /**
     * Returns the raw message and input components that will be displayed in the confirmation dialog
     * @return the raw confirmation message text and input components that will be displayed in the confirmation dialog 
     */
    Object[] getConfirmWithInputPrompt();

    /**
     * Returns the type of the confirmation dialog
     * @return the type of the confirmation dialog
     */
    int getMessageType();
}
