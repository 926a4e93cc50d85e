/*
 * Describes a submenu as an action that holds an ordered list of child actions, which
 * generateSubmenu turns into a ToolTipStrippingJMenu. Entries are added with addAction or
 * addActions, which create the list on first use. Nested SubmenuAction entries become nested
 * menus, null entries become separators, and other actions become items wrapped in ConsoleAction.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.utils.MnemonicModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;

public class SubmenuAction extends AbstractAction {
	
	private static final long serialVersionUID = 9200000001L;	
	
	/**
	 * Null until the first add or a list given to the constructor; may hold nulls, which
	 * generateSubmenu turns into separators.
	 */
	protected List m_actionsList = null;
	
	public SubmenuAction(String strName, Icon icon) {
		// The name is passed as both the text and the short description.
		MnemonicModel.setActionTextAndMnemonic(this,
				strName, strName, icon);
	}   
	
	public SubmenuAction(String strName, Icon icon,
			              List actionsList) {
		this(strName, icon);
		
		// The given list is kept, not copied, so later adds through this action also change the
		// caller's list.
		m_actionsList = actionsList;
	}
	
	public List getActions(){
		
		if(m_actionsList == null) {
			// Returns the immutable shared empty list, so entries must be added through addAction
			// or addActions, never to the returned list; otherwise the live list is returned.
			return Collections.EMPTY_LIST;
		}
		
		return m_actionsList;
	}
	
	public void addAction(Action action){		
		
		if(m_actionsList == null){
			m_actionsList = new ArrayList(5);
		}
		m_actionsList.add(action);
	}
	
	public void addActions(List<Action>actions){		
		if(m_actionsList == null){
			m_actionsList = new ArrayList(5);
		}
		m_actionsList.addAll(actions);
	}
	
	public void actionPerformed(ActionEvent e){
		//implementation not needed
	}   
	
	/**
	 * Builds a menu from the action, recursing into nested submenu
	 * actions; null entries become separators.
	 * 
	 * @param action
	 * @return JMenu
	 */
	public static JMenu generateSubmenu(SubmenuAction action){
		// The menu is constructed from the action itself, so Swing takes its text, icon and
		// enabled state from it.
		JMenu submenu = new ToolTipStrippingJMenu(action);
		
		List submenuActionsList = action.getActions();		
		// Entries are added in list order, and recursion goes as deep as the nesting of
		// SubmenuAction entries.
		for(int i = 0; i < submenuActionsList.size(); i++){
			Action submenuAction = (Action)submenuActionsList.get(i);
			if(submenuAction instanceof SubmenuAction){
				SubmenuAction subAction = 
					(SubmenuAction)submenuAction;
				JMenu subsubMenu = generateSubmenu(subAction);
				submenu.add(subsubMenu);					
			}
			else if(submenuAction == null){
				submenu.addSeparator();
			}
			else{					  
				ConsoleAction consoleAction = 
						new ConsoleAction(submenuAction);
				submenu.add(MnemonicModel.getMenuItemWithMnemonic(consoleAction));
			} 			
		}			      
		
		// A stored "MnemonicIndex" Integer picks which character shows the mnemonic underline;
		// without it, the menu keeps its default.
		Object o = action.getValue("MnemonicIndex");
		if(o != null) {
			int index = ((Integer)o).intValue();
			submenu.setDisplayedMnemonicIndex(index);
		}
		
		return submenu;
	}

}
