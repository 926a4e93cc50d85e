package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * LargeIconsAction class display contents in the list view as large icons.
 * 
 */
public class LargeIconsAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * Resources used for getting strings and images for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(LargeIconsAction.class);

/**
 * Constructs the large Icon action.
 */
public LargeIconsAction() {
	// The icon is loaded by bundle key without the 16-pixel size used by the other actions.
	MnemonicModel.setActionTextAndMnemonic(this, 
		bundle.getString("LargeIconsAction.Name.txt"), 
		bundle.getString("LargeIconsAction.ShortDescription.txt"),
		bundle.getImageIcon("LargeIconsAction.Icon.image"));
}
/**
 * Performs the action.
 *
 *@param evt the action event.
 */
public void actionPerformed(ActionEvent evt) {
}
}
