package com.ralnoro.console.plugins;

import java.awt.Component;

import javax.swing.Action;

/**
 * An interface for specifying a custom action that is represented by
 * a component.
 */
public interface CustomActionInterface extends Action {
    
    /**
     * Returns the custom view for this custom action.
     * @returns a Component object representing this CustomAction
     */
    Component getView();    
}
