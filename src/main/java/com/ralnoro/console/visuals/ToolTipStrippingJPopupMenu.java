package com.ralnoro.console.visuals;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This is a popup menu that strips any tooltip from the items added to it.
 * 
 */
public class ToolTipStrippingJPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 9200000001L;

	public ToolTipStrippingJPopupMenu() {
		super();
	}

	
	/**
	 * The item built from the action would otherwise take the action's short description as its
	 * tooltip, so it is cleared after creation.
	 */
	public JMenuItem add(Action a) {
		JMenuItem c = super.add(a);
		c.setToolTipText(null);
		return c;
	}

	/**
	 * Only JMenu items are stripped here; a plain JMenuItem keeps any tooltip it already has.
	 */
	public JMenuItem add(JMenuItem menuItem) {
		if (menuItem instanceof JMenu) {
			JMenu menu = (JMenu) menuItem;
			menu.setToolTipText(null);
		}
		super.add(menuItem);
		return menuItem;
	}

}
