/*
 * Lists the "parameter" properties of the first action of a condition action set, one row per
 * property. Each row holds the property's name, its value, and the property object in a hidden
 * third column. The model is filled only through moveDataToModel and keeps no separate store, so
 * populateStore and moveDataToStore throw UnsupportedOperationException. The name column is
 * read-only.
 */
package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ConditionActionOptionsTableModel  extends WsAbstractTableModel 
{
	private static WAdminResource bundle = WAdminResource.getBundle(ConditionActionOptionsTableModel.class);
	
	/**
	 * Row cell indices: the visible name and value columns first, then the hidden column that
	 * holds the IProperty.
	 */
	public static final int NAME_COL = 0;
	public static final int VALUE_COL = 1;
	public static final int PROPERTY_COL = 2;
	
    private static final int W_NAME_COL = 220;
    private static final int W_VALUE_COL = 250;
    
    private static final int TOTAL_COLS = 2;
    private static final int TOTAL_HIDDEN_COLS = 1;

    private IConditionActionSet m_oConditionActionSet;

	public ConditionActionOptionsTableModel(IConditionActionSet oConditionActionSet) {
		super();

        this.m_oConditionActionSet = oConditionActionSet;  
        createColumnDefinitions();

	}   
	
	protected void createColumnDefinitions() {
		// Allocates 2 visible slots plus 1 hidden slot, so indices 0 to 2 line up with NAME_COL,
		// VALUE_COL and PROPERTY_COL.
		m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];

		m_aColumns[NAME_COL] = new WsStringTableColumn(NAME_COL, bundle.getString("ConditionActionOptionsTableModel.Name.txt"), W_NAME_COL, 200);
		m_aColumns[VALUE_COL] = new WsStringTableColumn(VALUE_COL, bundle.getString("ConditionActionOptionsTableModel.Value.txt"), W_VALUE_COL, 200);
		m_aColumns[PROPERTY_COL] = new WsMetadataTableColumn();            

        WsStringTableColumn tcName_Col = (WsStringTableColumn)m_aColumns[NAME_COL];
        tcName_Col.setEditable(false);
	}

	@Override
	public int getColumnCount() {
		return TOTAL_COLS;
	}

	@Override
	public int getHiddenColumnCount() {
		return TOTAL_HIDDEN_COLS;
	}
	
	private int getRowIndex(IProperty property)
	{

		List lValues;

		for (int iRow = 0; iRow < m_lData.size(); iRow++)
		{
			lValues = (List)m_lData.get(iRow);
			// Identity comparison; the method returns -1 when no row holds this exact property.
			if (lValues.get(PROPERTY_COL) == property) 
			{
				return iRow;		
			}
		}

		return -1;
	}

	@Override
	public void populateStore() throws MdException, RemoteException {
		throw new UnsupportedOperationException("populateStore not supported.  Model does not use a store.");
	}

	@Override
	public void moveDataToModel() {
		clear();
		List actions = m_oConditionActionSet.getActionList();
		if (actions == null || actions.isEmpty())
		{
			return;
		}
		else
		{
			List lActionOptions = ((IConditionAction)actions.get(0)).getActionPropertiesList();
			
			int iProperty;
			int nRows = m_lData.size();
			ArrayList alRow = null;
			IProperty oActionOption;

		    // Any rows still present are dropped, and one rows-deleted event covers indices 0 to
		    // nRows - 1.
		    if (nRows > 0)
		    {
				m_lData.clear();
				fireTableRowsDeleted(0, nRows - 1); 			    	
		    }
			
			nRows = 0;
			for(iProperty = 0; iProperty < lActionOptions.size(); iProperty++)
			{
				oActionOption = (IProperty)lActionOptions.get(iProperty);
				// Properties with other roles, such as the "Event" role read by
				// ConditionActionOptionEventPanel, get no row.
				if ( oActionOption.getPropertyRole().equals( "parameter" ))
				{

					alRow   = new ArrayList(getColumnCount() + getHiddenColumnCount());
					alRow.add(oActionOption.getName());
					
					// A "Message" parameter whose default value is empty shows the condition's
					// name instead; any other parameter shows its stored default value.
					if (oActionOption.getDefaultValue().equals("") &&
						oActionOption.getName().equals("Message"))
					{
						alRow.add(m_oConditionActionSet.getCondition().getName());
					}
					else
					{
						alRow.add(oActionOption.getDefaultValue());
					}
					alRow.add(oActionOption);
					m_lData.add(alRow);						
	
					nRows++;
				}
			}

			
			
			// The row count is set from the rows just added, and then listeners are told the model
			// was repopulated.
			m_nRowInstances = nRows;
			fireTableModelPopulated();
		}
	}

	@Override	
	public void moveDataToStore() throws MdException, RemoteException {
		throw new UnsupportedOperationException("moveDataToStore not supported.  Changes are made directly to model.");		
	}

	public int findActionRow(Property oProperty) 
	{
		int nRows = getRowCount();
		for(int iRow = 0; iRow < nRows; iRow++)
		{
			// Uses equals rather than the identity test used in getRowIndex, and returns -1 when
			// no row matches.
			if(oProperty.equals(getValueAt(iRow, PROPERTY_COL)))
			{
				return iRow;
			}
		}
		return -1;
	}
}
