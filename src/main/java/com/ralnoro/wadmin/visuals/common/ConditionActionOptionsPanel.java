/*
 * Shows the parameter options of a condition action set in an editable table backed by
 * ConditionActionOptionsTableModel. For the action set identified as "DIS_SETJOBSTATUS" it also
 * adds a text field below the table for the user column name. That field is prefilled from the
 * set's "StatusTableUserColumn" property, or "user" when the property is missing. moveDataToView
 * reloads the table model with change tracking suspended, and a table model listener marks the
 * panel changed and reselects edited cells. The constructor runs initialize before layoutWidgets
 * because the layout wraps the table that initialize builds.
 */
package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ConditionActionOptionsPanel extends WAPanel 
{
	private static WAdminResource bundle = WAdminResource.getBundle(ConditionActionOptionsPanel.class);
	
	/**
	 * Model the table shows; it is built from the same action set and exposed through
	 * getConditionActionOptionsTableModel.
	 */
	private ConditionActionOptionsTableModel m_mdlActionOptions;
	private IConditionActionSet m_oConditionActionSet;
	
	private WsTable m_tblActionOptions;
	private JScrollPane m_scrActionOptions;
	// Text field of name of column to use for user suplied property.
	private WATextField m_tfColumnName;
	
	public ConditionActionOptionsPanel(IConditionActionSet oConditionActionSet)
	{
		super();
		m_oConditionActionSet = oConditionActionSet;
		
		initialize();
		layoutWidgets();
	}

	/**
	 * Provides the initial configuration of the widgets, establishing their
	 * presentation state, but not adding them to the layout.
	 */
	protected void initialize()
	{
		m_mdlActionOptions = new ConditionActionOptionsTableModel(m_oConditionActionSet);
		m_tblActionOptions = new WsTable(m_mdlActionOptions);

		m_tblActionOptions.setToolTipText(bundle.getString("ConditionActionOptionsPanel.Table.ToolTip.txt"));
		// Reordering, holding and popup menus are turned off, so rows keep the order in which the
		// model loads them.
		m_tblActionOptions.setRowsReorderable(false);
		m_tblActionOptions.setPopupMenuEnabled(false);
		m_tblActionOptions.setRowHoldingEnabled(false);
		m_tblActionOptions.setRowHeaderVisible(false);
		m_tblActionOptions.setColumnHoldingEnabled(false);
		m_tblActionOptions.setColumnsReorderable(false);
		m_tblActionOptions.setColumnHeaderVisible(true);
		m_tblActionOptions.setColumnHeaderPopupMenuEnabled(false);
		m_tblActionOptions.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Cells that cannot be edited, such as the name column, get the current look and feel's
		// inactive text field background.
		m_tblActionOptions.setNonEditableCellBackground(UIManager.getColor("TextField.inactiveBackground"));
		m_tblActionOptions.setUndoManager(waum);
		setPreferredSize(new Dimension(510, 300));	
		
		setHelpProduct("wdb");
		setHelpTopic("action_options_win");
		
		// Load the custom column settings.
		m_tblActionOptions.restoreSettings("ActionOptionsTab");
		
		// The listener is registered at the end of initialization; moveDataToView turns change
		// tracking off while it loads.
		m_mdlActionOptions.addTableModelListener(new TheTableModelListener());
	}
	
	/**
	 * Lays out the widget components on the panel, adding them to the panel with
	 * the appropriate layout constraints.
	 */
	protected void layoutWidgets()
	{
		m_scrActionOptions = new JScrollPane(m_tblActionOptions);
		
		setLayout(new BorderLayout());
		add(m_scrActionOptions, BorderLayout.CENTER);
		
		// The user-column field exists only for this action set; for any other set m_tfColumnName
		// stays null.
		if (m_oConditionActionSet.getUniqueIdentifier().equals( "DIS_SETJOBSTATUS" ))
		{
			JPanel pnl = new JPanel();
			pnl.setLayout(new GridBagLayout());
			JLabel lblColumnName = new JLabel(bundle.getString("ConditionActionOptionsPanel.UserNameColumn.txt"));
			m_tfColumnName = new WATextField();
			m_tfColumnName.setToolTipText(bundle.getString("ConditionActionOptionsPanel.UserNameColumn.txt"));
			pnl.setBorder(new EmptyBorder(5,0,0,0));
			
			pnl.add(lblColumnName, 
					new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
											 GridBagConstraints.WEST,
											 GridBagConstraints.NONE,
											 new Insets(0, 0, 5, 0), 0, 0));

			// The text field spans five rows and fills its cell with weights of 1.0, taking the
			// remaining space of the south panel.
			pnl.add(m_tfColumnName,
					new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
											 GridBagConstraints.WEST,
											 GridBagConstraints.BOTH,
											 new Insets(0, 0, 0, 5), 0, 0));
			String sUserColumnName = m_oConditionActionSet.getUserProperty("StatusTableUserColumn");
			// A missing or empty user property falls back to "user".
			if( sUserColumnName == null || sUserColumnName.isEmpty() )
			{
				sUserColumnName = "user";
			}
			m_tfColumnName.setText(sUserColumnName);
			
			
			add(pnl, BorderLayout.SOUTH);
		}			
	}	
	
	public boolean validateData()
	{
		// Ends any cell edit in progress and returns the table's result, so a pending edit is
		// applied before the data is accepted.
		return m_tblActionOptions.stopCellEditing();
	}

	/**
	 * Populates the user interface with data from the underlying metadata objects.
	 */
	public void moveDataToView() throws MdException, RemoteException
	{
		// Tracking is off during the reload, so the events the model fires while populating do not
		// mark the panel as changed.
		setListeningForChanges(false);
		m_mdlActionOptions.moveDataToModel();

		if (m_mdlActionOptions.getRowCount() > 0)
		{
			// Selects the first cell after loading; an empty table has nothing to select.
			m_tblActionOptions.selectCell(0, 0);
		}

		setListeningForChanges(true);
	}		

	public String getUserSuppliedColumnName()
	{
		// Only valid for the "DIS_SETJOBSTATUS" set, the one case in which layoutWidgets creates
		// the field.
		return m_tfColumnName.getText();
	}
	
	public ConditionActionOptionsTableModel getConditionActionOptionsTableModel()
	{
		return m_mdlActionOptions;
	}
	
	///////////////////////////////////////////////////////////////////////
	//  Table model listener
	///////////////////////////////////////////////////////////////////////
	
	private class TheTableModelListener implements TableModelListener
	{
 		public void tableChanged(TableModelEvent e)
        {
        	// Data is marked changed only while tracking is on, so loads made in moveDataToView
        	// are ignored.
        	if (isListeningForChanges())
			{ 
				setDataChanged(true);			
			}
			// After a cell update, the selection is reset to the updated cell; for example,
			// editing the value in row 2 selects row 2, column 1.
			if (e.getType() == TableModelEvent.UPDATE)
			{
				m_tblActionOptions.clearSelection();
				m_tblActionOptions.selectCell(e.getFirstRow(), e.getColumn());
			}
        }			
	}

}
