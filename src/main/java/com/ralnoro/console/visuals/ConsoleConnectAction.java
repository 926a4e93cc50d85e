package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An Action class for connecting to and disconnecting from 
 * WorkspaceServers through ConnectionManagers.
 */
public class ConsoleConnectAction extends AbstractAction {

	private static final long serialVersionUID = 9200000001L; 

	// reference to MainConsole. 
	protected MainConsole m_console;

	// get a handle on bundle
	protected static WAdminResource bundle = new WAdminResource(ConsoleConnectAction.class);
	
	/**
	  * Construct an instance of ConsoleConnectAction.
	  * @param console The MainConsole instance associated with this action.
	  */
	public ConsoleConnectAction(MainConsole console) {
		super();
		
		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.getString("ConsoleConnectAction.ConnectName.txt"),
				null,
				Resources.getImageIcon(bundle.getString("ConsoleConnectAction.Icon.image"), 16));
		
		m_console = console;
	}

	/**
	 * Called when this action is invoked.
	 * @param e The ActionEvent to invoke the action.
	 */
	public void actionPerformed(ActionEvent e) {

		// if connected, confirm and disconnect first, then connect
		if (m_console.isConnected()) {
			// ask the user to confirm the disconnect
			int confirm = MessageUtil.displayMessage(bundle.getString("ConsoleDisconnectAction.Prompt.txt"),
			                                         bundle.getString("ConsoleDisconnectAction.Prompt.title.txt"), 1, 0);

			// Any answer other than 0 cancels, leaving the existing connection in place.
			if (confirm != 0)
				return;

			// This runs only after the prompt is accepted. A connected console is therefore always
			// disconnected before a new connection is attempted.
			m_console.disconnect();
		}

		if ( m_console.connectToServer(true) == true ) {
			// The console change is fired only when the connection succeeded and neither pause
			// flag is set.
			if ( m_console.m_serverPaused == false && m_console.m_serverPausedAdmin == false )
				m_console.fireConsoleChange(ConsoleChangeEvent.SERVER_CONNECTED);
		}					
		return;
	}
}
