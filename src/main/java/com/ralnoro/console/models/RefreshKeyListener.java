package com.ralnoro.console.models;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.RefreshAction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * RefreshKeyListener is a subclass of KeyAdapter for intercepting 
 * key-press actions and invoking refresh.
 */
public class RefreshKeyListener extends KeyAdapter {
	protected MainConsole m_console;
	
	/**
	 * Constructs a RefreshKeyListener.
	 * @param console the associated Console
	 */
	public RefreshKeyListener(ConsoleInterface console) {
		// The cast fails with ClassCastException for any ConsoleInterface that is not a
		// MainConsole.
		m_console = (MainConsole)console;
	}
	
	/**
	 * Overrides keyPressed to intercept key press actions.
	 */
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
		case KeyEvent.VK_F5:
			NodeInterface node = (NodeInterface) m_console.getTree().getLastSelectedPathComponent();
			// F5 with nothing selected is ignored.
			if (node != null) {
				RefreshAction pRefreshAction = new RefreshAction(node, m_console.getCurrentView());
				pRefreshAction.actionPerformed(null);
			}
			break;
		default:
		}
	}
}
