/*
 * Provides a menu or toolbar entry whose name, short description and icon come from the resource
 * bundle. Its actionPerformed does nothing, so selecting it has no effect of its own.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SmallIconsAction extends AbstractAction {
	
	private static final long serialVersionUID = 9200000001L;		
	
	protected static WAdminResource 	bundle 		  = new WAdminResource(
														SmallIconsAction.class);

	public SmallIconsAction() {

		// The icon is loaded through the bundle's own getImageIcon, not through Resources at size
		// 16.
		MnemonicModel.setActionTextAndMnemonic(this, bundle
						.getString("SmallIconsAction.Name.txt"), bundle
						.getString("SmallIconsAction.ShortDescription.txt"),
						bundle.getImageIcon("SmallIconsAction.Icon.image"));		
	}

	/**
	 * Does nothing.
	 * 
	 * @param evt -
	 *            The event that activated this ActionListener interface.
	 */
	public void actionPerformed(ActionEvent evt) {
	}	
}
