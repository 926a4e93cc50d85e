/*
 * A named handler that takes a Command and returns it processed.
 */
package com.ralnoro.ci.services.common.plugins;

public interface CommandProcessor {
    String getName();
    Command processCommand(Command cmd);
}
