package com.ralnoro.console;

import java.util.EventListener;

/**
 *
 * This interface defines the listener(s) that get notified of various console events.
 *
 */
public interface ConsoleChangeListener extends EventListener {
    /**
     * Method called when an important event happens in the Console.
     * These events include the opening of a view, the selection of a
     * repository and many others.
     *
     * @param ccEvent The event that occurred.
     */
    void consoleChange(ConsoleChangeEvent ccEvent);
}
