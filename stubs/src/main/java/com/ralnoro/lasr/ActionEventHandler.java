/* Stand-in for the in-memory analytic server client's listener of actions: told the command text of each action
 * that a client sends. */
package com.ralnoro.lasr;

public interface ActionEventHandler
{
    void handleActionEvent(LASRClient lasrClient, String actionCommand);
}
