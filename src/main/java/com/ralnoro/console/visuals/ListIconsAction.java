package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ListIconsAction class display contents in the list view as small icons.
 * 
 */
public class ListIconsAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * Resources used for getting strings and images for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(ListIconsAction.class);

/**
 * Constructs the list icons action.
 */
public ListIconsAction() {
	// The icon is loaded by bundle key without the 16-pixel size used by the other actions.
	MnemonicModel.setActionTextAndMnemonic(this, 
		bundle.getString("ListIconsAction.Name.txt"), 
		bundle.getString("ListIconsAction.ShortDescription.txt"),
		bundle.getImageIcon("ListIconsAction.Icon.image"));
}
/**
 * Performs the action.
 *
 *@param evt the action event.
 */
public void actionPerformed(ActionEvent evt) {
	System.out.println("List View Action performed");
}
}
