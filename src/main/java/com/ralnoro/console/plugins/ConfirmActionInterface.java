package com.ralnoro.console.plugins;

import javax.swing.Action;

/**
 * Defines the methods required for a confirm action.  
 */
public interface ConfirmActionInterface extends Action {

    /**
     * Returns the raw message that will be displayed in the confirmation dialog
     * @return the raw confirmation message text
     */
    String getConfirmPrompt();

    /**
     * Returns the type of the confirmation dialog
     * @return the type of the confirmation dialog
     */
    int getMessageType();
}
