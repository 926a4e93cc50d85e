package com.ralnoro.metadata.logical;

import java.util.EventListener;

/**
 * Listens to the actions that logical types ask their host to perform, such as opening a folder.
 */
public interface LogicalTypeActionListener extends EventListener
{
    /**
     * Perform an action.
     * @param event the action and the logical objects it applies to.
     * @throws LogicalTypeException if the action fails.
     */
    void actionPerformed(LogicalTypeActionEvent event) throws LogicalTypeException;
}
