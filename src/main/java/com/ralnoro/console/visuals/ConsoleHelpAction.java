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

 * An Action class for displaying the Console Help dialog.

 */



public class ConsoleHelpAction extends AbstractAction {



	private static final long serialVersionUID = 9200000001L; 



	protected MainConsole m_console;

	/**
	 * This is static, so every instance shares the position captured by the most recently
	 * constructed one.
	 */
	protected static Point m_point;

	

	protected static WAdminResource bundle = new WAdminResource(ConsoleHelpAction.class);



 /**

	* Construct an instance of ConsoleHelpAction.

	* @param console The MainConsole instance associated with this action.

	*/

	public ConsoleHelpAction(MainConsole console)

	{

		super();

		m_console = console;

		// The console must be showing here, since getLocationOnScreen throws
		// IllegalComponentStateException otherwise. The position is not refreshed if the console
		// moves later.
		m_point = console.getLocationOnScreen();

		MnemonicModel.setActionTextAndMnemonic(

				this, bundle.getString("ConsoleHelpAction.Name.txt"), null,
				Resources.getImageIcon(bundle.getString("Common.BlankIcon.image"), 16));

	}



	/**

	 * Called when this action is invoked.

	 * @param e The ActionEvent to invoke the action.

	 */	public void actionPerformed(ActionEvent e) {

		SASJavaHelp sasJH = new SASJavaHelp();

		
		//display help from the console help set
		HelpSet helpSet = sasJH.getHelpSet("console");

		// Without the "console" help set, only an error message is shown.
		if (helpSet!=null) {			

			sasJH.setLocation(m_point);

			sasJH.showContext(null);

		}

		else

			MessageUtil.displayMessage(bundle.getString("ConsoleHelpAction.ErrorMsg.txt"));

	}

}
