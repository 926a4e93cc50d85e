package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.CustomTableColumnInterface;
import com.ralnoro.console.plugins.CustomTableDefaultAction;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.visuals.ConsoleAction;
import com.ralnoro.console.visuals.CustomTablePropertyAction;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Action;

/**
 * <p>
 * Default action for a folder view object.
 * This action class is intended to handle the processing of a user "double-click"
 * on a TableItem in the FolderView
 * <p>
 *
 */
public class FolderViewDefaultAction extends CustomTableDefaultAction
{
    /**
     * Kept separately so actionPerformed can read the current column and selection.
     */
    CustomTableInterface m_customTable;

    /**
     * <p>
     * Constructs a default action object from the given custom table.
     * <p>
     * 
     * @param customTable the custom table
     */
    public FolderViewDefaultAction(CustomTableInterface customTable)
    {
        super(customTable);
        m_customTable = customTable;
    }

    /**
     * <p>
     * Intercepts the callback so that a custom properties
     * action can be called for Search folder properties.
     */
    public void actionPerformed(ActionEvent e)
    {
        CustomTableColumnInterface column = m_customTable.getCurrentColumn();
        // With no current column there is no element to act on, so the double-click is ignored.
        if (column == null)
        {
            return;
        }
        
        int[] rows = m_customTable.getSelectedRows();

        // only handle the first selected row
        if (rows.length > 0)
        {
            // With several rows selected, only the first is acted on.
            int selectedRow = rows[0];
            ElementInterface element = column.getElementInterface(selectedRow);
            
            // search folders open their properties instead of the default action
            if (element instanceof NonFolderContainerItem)
            {
                NonFolderContainerItem nfItem = (NonFolderContainerItem)element;
                try
                {
                    // Search folders open their properties dialog instead of the default action;
                    // the type name compare is case-insensitive.
                    if (nfItem.getPublicObjectInterface().getTypeDescriptor().getTypeName().equalsIgnoreCase("SearchFolder"))
                    {
                        ConsoleAction consoleAction = getConsoleAction(new CustomTablePropertyAction(m_customTable));
                        consoleAction.actionPerformed(e);
                    }
                    else
                    {
                        super.actionPerformed(e);
                    }
                }
                catch (ServiceException e1)
                {
                    // A failure while reading the type is only logged at debug level, so the
                    // double-click silently does nothing.
                    Workspace.getDefaultLogger().debug("Could not invoke properties for " + element.getName() +
                                                       "\n" + e1.getLocalizedMessage());
                    
                }
                catch (RemoteException e1)
                {
                    Workspace.getDefaultLogger().debug("Could not invoke properties for " + element.getName() +
                                                       "\n" + e1.getLocalizedMessage());
                }
            }
            else
            {
                super.actionPerformed(e);
            }
        }
    } 
    
    /**
     * Wraps a plain Action so it can be run like a console action; a ConsoleAction is used as is.
     */
    private ConsoleAction getConsoleAction(Action inputAction)
    {
        ConsoleAction consoleAction = null;
        
        if (inputAction instanceof ConsoleAction)
        {
            consoleAction = (ConsoleAction) inputAction;
        }
        else
        {
            consoleAction = new ConsoleAction(inputAction);
        }

        return consoleAction;
    }
}
