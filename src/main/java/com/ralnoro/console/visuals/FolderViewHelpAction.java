package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.util.SASJavaHelp;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.help.HelpSet;
import javax.swing.AbstractAction;

/**
 * Displays Folder View Help associated with the help button in console or the
 * F1 key, when the console has focus.
 * 
 */
public class FolderViewHelpAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * The main console.
	 */
	protected MainConsole	m_console;

	/**
	 * Specifies the absolute location for the help window.
	 */
	protected static Point	m_point; // absolute location for the help

	/**
	 * The resource bundle containing strings for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(FolderViewHelpAction.class);

	/**
	 * Constructor to intitialize the Main Console for this class
	 * 
	 * @param console -
	 *            instance of the MainConsole
	 */
	public FolderViewHelpAction(MainConsole console)
	{
		m_console = console;
		// The location is read once, when the action is built, and stored in a static field shared
		// by all instances. Later console moves are not reflected. The console must be showing on
		// screen at construction.
		m_point = console.getLocationOnScreen(); // get the absolute location of
													// the console
		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.getString("FolderViewHelpAction.Name.txt"),
				null,
				Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));
	}

	/**
	 * Displays Help context when button in the console is pressed or F1 key is
	 * pressed.
	 * 
	 * @param e -
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		SASJavaHelp sasJH = new SASJavaHelp();
		HelpSet helpSet = sasJH.getHelpSet("folderview");
		// If the "folderview" help set is not found, an error message is shown instead of the help
		// window.
		if (helpSet != null )
		{
			sasJH.setLocation(m_point);
			sasJH.showContext(null);
		}
		else
		{
			MessageUtil.displayMessage(bundle.getString("FolderViewHelpAction.ErrorMsg.txt"));
		}
	}
}
