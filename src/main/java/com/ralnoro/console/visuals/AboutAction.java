/*
 * Shows a plugin's about information in a dialog from a menu action; the constructor builds the
 * label from the plugin's name, and actionPerformed asks the plugin for its about data each time
 * the action fires.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.visuals.AboutDialog;
import com.ralnoro.workspace.plugins.AboutInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AboutAction extends AbstractAction {

	private static final long serialVersionUID = 9200000001L; 

	protected ConsoleInterface m_console;
	protected PluginNavigationInterface m_plugin;
		
	protected static WAdminResource bundle = new WAdminResource(AboutAction.class);

	public AboutAction(ConsoleInterface console, PluginNavigationInterface plugin) {
		
		m_console = console;
		m_plugin = plugin;		
		
		// The label is the resource text with the plugin's name formatted in, so each plugin gets
		// its own menu entry.
		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.formatString("AboutAction.Name.txt", plugin.getName()),
				bundle.getString("AboutAction.ShortDescription.txt"),
				Resources.getImageIcon(bundle.getString("AboutAction.Icon.image"), 16));
	}
	
	public void actionPerformed(ActionEvent e) {
		AboutInterface aboutInfo = m_plugin.getAbout();
		// A plugin with no about data makes the action do nothing.
		if (aboutInfo != null) {
			// The console must be a MainConsole here or the cast throws.
			AboutDialog aboutDialog = new AboutDialog((MainConsole)m_console, 
					aboutInfo,
					m_plugin.getName(),
					m_plugin.getClass().getName());
			aboutDialog.setVisible(true);	
		}
	}
}
