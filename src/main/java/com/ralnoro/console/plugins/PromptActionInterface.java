package com.ralnoro.console.plugins;

/**
 *  Actions that allow the user to enter a value somehow, which are invoked via
 *  context menu and toolbar actions.
 */
public interface PromptActionInterface extends  ConfirmActionInterface {
  /**
   * If this action requires simple user input, return a descriptive prompt
   *
   * @return String instructive text to the user
   */
   public String getInputPrompt ();
  /**
   * Store this user input against the action.
   *
   * @param val   String user input
   */
   public void setValue (String val);
}
