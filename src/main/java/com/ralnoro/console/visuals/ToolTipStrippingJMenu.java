package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 *  JMenu extension class that we extend in order to strip off
 *  JMenuItems added to the menu of their tooltips.
 *
 */
public class ToolTipStrippingJMenu extends JMenu {

	private static final long serialVersionUID = 9200000001L;
	
	public ToolTipStrippingJMenu() {
		super();		
	}
	/**
	 * @param action
	 */
	public ToolTipStrippingJMenu(Action action) {
		super(action);	
	}
	/**
	 * @param text
	 * @param tearOff
	 */
	public ToolTipStrippingJMenu(String text, boolean tearOff) {
		super(text, tearOff);	
	}
	/**
	 * @param text
	 */
	public ToolTipStrippingJMenu(String text) {
		super(text);		
	}
	/**
	 * The function that is overriden in <CODE>JMenu</CODE>
	 * in order to strip off the tooltips.
	 * 
	 * @param a 
	 *            the <CODE>Action</CODE> to be added as <CODE>JMenuItem</CODE>
	 * @return the <CODE>JMenuItem</CODE> added to the menu
	 */
	public JMenuItem add(Action a) {		
		// Items are created through MnemonicModel, so they get the same mnemonics as other console
		// menus before their tooltip is cleared.
		JMenuItem item = 
			super.add(MnemonicModel.getMenuItemWithMnemonic(a));
		item.setToolTipText(null);
	        return item;
	}
}
