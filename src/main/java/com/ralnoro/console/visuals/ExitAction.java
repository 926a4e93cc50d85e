package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is an action that is invoked when user selects the Exit action from the
 * file menu in the BlueTiger console.
 * 
 */
public class ExitAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * Resources used for getting strings and icons for this action.
	 */
	protected static WAdminResource bundle = new WAdminResource(ExitAction.class);

	/**
	 * Instance of BlueTiger console associated with this action.
	 */
	protected MainConsole m_console;

	/**
	 * Constructor that extracts the values of name and icon from
	 * the properties file and sets them.
	 * 
	 * @param console
	 *            Instance of the BlueTiger console associated with this action.
	 */
	public ExitAction(ConsoleInterface console)
	{
		// The console must be a MainConsole, or this cast fails.
		m_console = (MainConsole)console;
		// No short description is set for this action.
		MnemonicModel.setActionTextAndMnemonic(
				this, 
				bundle.getString("ExitAction.Name.txt"), 
				null, 
				Resources.getImageIcon(bundle.getString("ExitAction.Icon.image"), 16));
	}

	/**
	 * Invoked when then action is performed. This action asks the console
	 * to exit.
	 * 
	 * @param evt
	 *            The action event.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// All exit handling is delegated to the console's onExit.
		m_console.onExit();
	}
}
