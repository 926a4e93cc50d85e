package com.ralnoro.console.plugins;

import java.util.List;

/**
 *  Plugins may implement this interface to add menu actions
 *  to ConsoleFrame's Tools menu.
 *
 **/
public interface PluginToolInterface extends PluginInterface {

    /** 
     *   Get menu actions which will appear in the Tools menu and fire as
     *   ActionEvents.
     **/
	public List getToolsMenuActions();
}
