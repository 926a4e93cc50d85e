package com.ralnoro.console.models;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.Root.Plugin;
import com.ralnoro.console.visuals.ConsoleHelpAction;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.PluginHelpAction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * HelpKeyListener is a subclass of KeyAdapter for intercepting 
 * key-press actions and invoking help.
 */
public class HelpKeyListener extends KeyAdapter {
	/**
	 * The cast in the constructor means only a MainConsole can be passed, even though the
	 * parameter type is ConsoleInterface.
	 */
	protected MainConsole m_console;
	/*
	 * If true, then always show Console help, even if currently display a subject area.
	 */
    protected boolean m_onlyShowConsoleHelp;
    
	/**
	 * Constructs a HelpKeyListener.
	 * @param console the associated Console
	 */
	public HelpKeyListener(ConsoleInterface console) {
		this(console, false);
	}
	
	/**
	 * Constructs a HelpKeyListener.
	 * @param console the associated Console
	 * @param onlyShowConsoleHelp true to cause the Console help to be shown even
	 *        if currently accessing a subject area; 
	 *        false to show the help content appropriate to the context
	 */
	public HelpKeyListener(ConsoleInterface console, boolean onlyShowConsoleHelp) {
		m_console = (MainConsole)console;
        m_onlyShowConsoleHelp = onlyShowConsoleHelp;

	}
	
	/**
	 * Overrides keyPressed to intercept key press actions.
	 */
	public void keyPressed(KeyEvent e) {

		// Only F1 is handled; all other keys fall through to the empty default case.
		switch(e.getKeyCode()) {
		case KeyEvent.VK_F1:
			// Show the plugin's help for the selected node unless only Console
			// help is wanted, no node is selected or the node belongs to the root plugin.
			NodeInterface node = (NodeInterface) m_console.getTree().getLastSelectedPathComponent();
			PluginNavigationInterface plugin = (node == null) ? null : node.getPlugin();
            // Nodes owned by the root Plugin always get Console help, as does every node when
            // m_onlyShowConsoleHelp is set.
            if ( ! m_onlyShowConsoleHelp && plugin != null && ! (plugin instanceof Plugin)) {
                PluginHelpAction pHelpAction = new PluginHelpAction(m_console, plugin);
                // A null event is passed because the action is invoked directly, not from a
                // component.
                pHelpAction.actionPerformed(null);
            } else {
                ConsoleHelpAction consoleHelpAction = new ConsoleHelpAction(m_console);
                consoleHelpAction.actionPerformed(null);
            }
			break;

		default:
		}
	}	
}
