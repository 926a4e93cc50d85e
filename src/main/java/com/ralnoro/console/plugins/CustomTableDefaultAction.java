package com.ralnoro.console.plugins;

import com.ralnoro.console.visuals.ConsoleAction;
import com.ralnoro.console.visuals.CustomTablePropertyAction;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The default action of a CustomTable: runs the "Open" action of the current
 * column if there is one, otherwise the only available action, otherwise
 * shows the properties.
 */
public class CustomTableDefaultAction extends AbstractAction {
    private static final long serialVersionUID = 9200000001L;
    
    /**
     * The CustomTable object that is interested in receiving the default action
     */
    private CustomTableInterface m_customTable;
    
    private static WAdminResource bundle = new WAdminResource(CustomTableDefaultAction.class);
    
    /**
     * Constructs a default action.
     * @param customTable the object to listen to this default action
     */
    protected CustomTableDefaultAction(CustomTableInterface customTable) {
		m_customTable = customTable;
		putValue(Action.NAME, "CustomTableDefaultAction");
    }

    /**
     * Overrides actionPerformed to receive the default action for the associated CustomTable.
     */
    public void actionPerformed(ActionEvent e) {
		CustomTableColumnInterface column = m_customTable.getCurrentColumn();
		// With no current column the double-click or Enter does nothing at all.
		if (column == null) return;
		
		int[] rows = m_customTable.getSelectedRows();
		Action openAction = null;
		List nonNullActions = new ArrayList();
		boolean showProperties = true;
        // Mnemonic markers are stripped so that, for example, a label marked "&Open" matches
        // "Open" after the comparison ignores case.
        String openActionBundleName = Util.getDisplayLabel(bundle.getString("Common.OpenAction.Name.txt"));
		List actions = column.getContextMenuActions(rows);
		// Scans from the end of the list backwards and stops at the first match, so when several
		// actions match, the last one wins. nonNullActions holds only the actions seen up to that
		// point.
		for (int i=actions.size()-1; i>=0; i--) {
			if (openAction != null) break;
			Action tempAction = (Action)actions.get(i);
			if (tempAction != null) {
				nonNullActions.add(tempAction);
			    // Prefers the Name text and falls back to ShortDescription when it is null.
			    String actionName = (String) tempAction.getValue("Name");
				if (actionName == null) {
				    actionName = (String) tempAction.getValue("ShortDescription");
				}
				// an action whose label matches the "Open" label is the open action
				String actionNameWithoutMnemonic = Util.getDisplayLabel(actionName);
				if (openActionBundleName.equalsIgnoreCase(actionNameWithoutMnemonic)) {
					openAction = tempAction;
				}
			}
		}
		if (openAction != null) {
			ConsoleAction consoleAction = getConsoleAction(openAction);
			consoleAction.actionPerformed(e);
			showProperties = false;
		} else if (nonNullActions.size() == 1) {
			int selectedRow = rows[0];
	    	ElementInterface element = column.getElementInterface(selectedRow);
			// run the only action unless the pane displays properties for this element
			CustomTablePane pane = (CustomTablePane) m_customTable;
			boolean displayProperties = pane.displaysProperties(element);
			if (!displayProperties) {
				showProperties = false;
				Action action = (Action) nonNullActions.get(0);
				ConsoleAction consoleAction = getConsoleAction(action);
				consoleAction.actionPerformed(e);
			}
		} 
		// Properties are shown when no single action could be chosen, including when there are no
		// actions at all.
		if (showProperties) {
			ConsoleAction consoleAction = getConsoleAction(new CustomTablePropertyAction(m_customTable));
			consoleAction.actionPerformed(e);	
		}        			
    }
    
    // Convenience method to cast the action to a console action.
    private ConsoleAction getConsoleAction(Action inputAction) {
    	ConsoleAction consoleAction = null;
    	// Actions that are not ConsoleActions are wrapped, so every path runs the action through
    	// ConsoleAction.
    	if (inputAction instanceof ConsoleAction) {
			consoleAction = (ConsoleAction)inputAction;
    	} else {
			consoleAction = new ConsoleAction(inputAction);
    	}
    	return consoleAction;
    }
}
