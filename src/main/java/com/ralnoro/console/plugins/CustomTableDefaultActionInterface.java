package com.ralnoro.console.plugins;

import javax.swing.Action;

/**
 * This interface defines methods for specifying and retrieving 
 * actions for non-visible menu items such as when a user double-clicks on a row 
 * or hits the Enter key.
 */
public interface CustomTableDefaultActionInterface extends CustomTableInterface {
	
	/**
	 * Sets the default action for this table.
	 * @param inAction the new default action
	 */
	public void setDefaultAction(Action inAction);
	
	/**
	 * Returns the default action for this table.
	 * @return the default action for this table
	 */
	public Action getDefaultAction();		
}
