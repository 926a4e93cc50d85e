/*
 * Extends the view contract with one more component accessor.
 */
package com.ralnoro.console.visuals;

import java.awt.Component;

public interface CustomConsoleViewInterface extends ConsoleViewInterface{

    public Component getRightSideComponent();
}
