/*
 * Clears the connection manager's cached credentials after the user confirms, then reports
 * completion; remote failures go to the workspace's shared handler.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * An Action class for clearing credentials cache.
 */

public class ClearCredentialsCacheAction extends AbstractAction {

	private static final long serialVersionUID = 9200000001L;

	/**
	 * Console whose connection manager holds the credentials cache; it is set in the constructor
	 * after the action's text and icon.
	 */
	protected MainConsole m_console;

	protected static WAdminResource bundle = new WAdminResource(ConsoleConnectAction.class);

	 /**
	   * Construct an instance of ClearCredentialsCacheAction.
	   * @param console The MainConsole instance associated with this action.
	   */
	public ClearCredentialsCacheAction(MainConsole console) {
		super();

		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.getString("ClearCredentialsCacheAction.Action.Name.txt"),
				null,
				Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));

		m_console = console;
	}

	/**
	 * Called when this action is invoked.
	 * @param ev The ActionEvent to invoke the action.
	 */
	public void actionPerformed(ActionEvent ev) {
		// The answer is compared with JOptionPane.YES_OPTION below, so any other answer leaves the
		// cache untouched.
		int eAnswer = MessageUtil.displayMessage(bundle.getString("ClearCredentialsCacheAction.Message.Confirm.txt"),
												 bundle.getString("ClearCredentialsCacheAction.Message.Confirm.title"),
												 2, 2);

        if ( eAnswer == JOptionPane.YES_OPTION )
        {
    		try {
    			// The done message shows only if clearing returns without a RemoteException.
    			m_console.getConnectionManager().clearCredentialsCache();
    			MessageUtil.displayMessage(bundle.getString("ClearCredentialsCacheAction.Message.Done.txt"),
    					                   bundle.getString("ClearCredentialsCacheAction.Message.Done.title"));
    		} catch(RemoteException ex) {
    			// On a RemoteException the done message is skipped and the exception is passed to
    			// the workspace handler.
    			Workspace.handleRemoteException(ex);
    		}
        }
	}
}
