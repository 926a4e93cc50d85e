package com.ralnoro.console.utils;

import com.ralnoro.console.folderview.visuals.TableView;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.CustomViewInterface;

import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Helpers for custom tables.
 */
public class CustomTableUtil 
{
	/**
	 * Constructor for CustomTableUtil.
	 */
	public CustomTableUtil()
	{
	}

	/**
	 * Returns a date that is denoted as the blank date
	 */
	public static Date getBlankDate() 
	{
		// Integer.MAX_VALUE milliseconds after the epoch, about 24.8 days.
		return BLANK_DATE;
	}

	/**
	 * Saves the settings of a custom table pane, given the table itself
	 * or a custom view that wraps it.
	 * @param inputCustomTable The table or view
	 * @return true if settings were saved
	 */
	private static boolean saveSettingsForCustomTablePane(Object inputCustomTable)
	{
		boolean saved = false;
		CustomTableInterface customTableInterface = null;
		// Accepts either a table directly or a custom view whose component is a table.
		if (inputCustomTable instanceof CustomTableInterface)
		{
			customTableInterface = (CustomTableInterface) inputCustomTable;
		}
		else if (inputCustomTable instanceof CustomViewInterface)
		{
			CustomViewInterface customView =
				(CustomViewInterface) inputCustomTable;
			Object temp = customView.getComponent();
			if (temp instanceof CustomTableInterface)
			{
				customTableInterface = (CustomTableInterface) temp;
			}	
		}
		if (customTableInterface != null)	
		{
			saved = true;
			// Every CustomTableInterface is assumed to be a CustomTablePane; any other
			// implementation throws ClassCastException.
			CustomTablePane customTable = (CustomTablePane) customTableInterface;
			customTable.saveSettings();
		}
		return saved;
	}

	/**
	 * Saves the settings of the table held by a table view.
	 * @param inputTableView The table view
	 * @return true if the input is a table view
	 */
	private static boolean saveSettingsForTableView(Object inputTableView)
	{
		boolean saved = false;
		if (inputTableView instanceof TableView)
		{
			// Reports true for any TableView, even if its component was not a table and nothing
			// was saved.
			saved = true;
			TableView tableView = (TableView) inputTableView;
			saveSettingsForCustomTablePane(tableView.getComponent());
		}
		return saved;
	}

	/**
	 * Saves the settings of the custom tables among a component's children.
	 * @param inputComponent The parent component
	 * @return true if the input is a JComponent
	 */
	private static boolean saveSettingsForJComponent(Object inputComponent)
	{
		boolean saved = false;
		if (inputComponent instanceof JComponent)
		{
			saved = true;
			JComponent component = (JComponent) inputComponent;
			Component[] customTables = component.getComponents();
			// Saves only direct children, last to first; nested containers are not searched.
			for (int i = customTables.length - 1; i >= 0; i--)
			{
				Object object = customTables[i];
				saveSettingsForCustomTablePane(object);
			}
		}
		return saved;
	}

	/**
	 * Saves the table settings of a table view, custom table or component.
	 * @param inputComponent The object whose table settings are saved
	 */
	public static void saveSettings(Object inputComponent)
	{
		if (inputComponent != null)
		{
			// The first handler that accepts the input wins, so a TableView is not also treated as
			// a component. A null input does nothing.
			boolean saved = saveSettingsForTableView(inputComponent);
			if (!saved)
				saveSettingsForCustomTablePane(inputComponent);
			if (!saved)
				saveSettingsForJComponent(inputComponent);
		}
	}

	/**
	 * Fixed sentinel value returned by getBlankDate.
	 */
	private static Date BLANK_DATE = new Date(Integer.MAX_VALUE);
}
