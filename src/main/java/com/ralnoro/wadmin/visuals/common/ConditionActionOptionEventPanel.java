/*
 * Panel with a label and a combo box for choosing the event of a condition action set from a list
 * of event template properties. moveDataToView fills the combo with the template names. It then
 * preselects the template whose name matches the first action's property with role "Event", when
 * that property has a default value. getSelectEvent maps the chosen name back to its template, so
 * names are the only link between the combo and the templates.
 */
package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAComboBox;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConditionActionOptionEventPanel extends WAPanel 
{
	private static WAdminResource bundle = WAdminResource.getBundle(ConditionActionOptionEventPanel.class);
	
	private IConditionActionSet m_oConditionActionSet;
	private List m_lEventTemplates;
	
	protected JLabel m_lblEvent;
	protected WAComboBox m_cmbEvent;
	protected WsAbstractAction m_actEvent;
	
	/**
	 * Contructor. 
	 * @param oConditionActionSet - The Condition Action Set whose event is edited.
	 * @param lEventTemplates - List of Available Event Properties for the Action Set.
	 */
	public ConditionActionOptionEventPanel(IConditionActionSet oConditionActionSet, List lEventTemplates)
	{
		super();
		this.m_oConditionActionSet = oConditionActionSet;
		this.m_lEventTemplates = lEventTemplates;
		
		// initialize must run before layoutWidgets, which adds the widgets it creates.
		initialize();
		layoutWidgets();
		setHelpProduct("wdb");
		setHelpTopic("event_options_win");
	}
	
	/**
	 * Provides the initial configuration of the widgets, establishing their
	 * presentation state, but not adding them to the layout.
	 */
	protected void initialize()
	{	
		m_cmbEvent = new WAComboBox();
		m_cmbEvent.addActionListener( m_actEvent );

		m_lblEvent = new JLabel(bundle.getString("ConditionActionOptionEventPanel.Event.lbl.txt"));
		// The mnemonic is the first character of the bundle string, so that string must not be
		// empty.
		m_lblEvent.setDisplayedMnemonic(bundle.getString("ConditionActionOptionEventPanel.Event.lbl.mnem").charAt(0));
		m_lblEvent.setLabelFor(m_cmbEvent);

		setPreferredSize( new Dimension(200,300) );	
	}

	/**
	 * Lays out the widget components on the panel, adding them to the panel with
	 * the appropriate layout constraints.
	 */
	protected void layoutWidgets()
	{
		setLayout(new GridBagLayout());

		add(m_lblEvent,
		  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								 GridBagConstraints.WEST,
								 GridBagConstraints.NONE,
								 new Insets(0, 0, 0, 10), 0, 0));			
		// The combo takes all extra horizontal space in its row through its weightx of 1.0.
		add(m_cmbEvent,
				  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
										 GridBagConstraints.WEST,
										 GridBagConstraints.NONE,
										 new Insets(0, 0, 0, 0), 0, 0));
		
		// Empty filler that absorbs the leftover space with weights of 1.0, keeping the label and
		// combo at the top left.
		add(new JPanel(),
				new GridBagConstraints( 0, 4, 2, 2, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, 
				GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 0), 0, 0));

		
	}
		
	public void moveDataToView() throws MdException, RemoteException {

		// Change tracking is off while the combo is refilled, so programmatic changes are not
		// recorded as user edits.
		setListeningForChanges(false);

		List actions = m_oConditionActionSet.getActionList();
		if (actions == null || actions.isEmpty())
		{
			return;
		} else 
		{
			IProperty oEventProperty = null;
			
			// Only the first action's properties are read; if several have role "Event", the loop
			// keeps the last one.
			List lActionOptions = ((IConditionAction)actions.get(0)).getActionPropertiesList();
			for(int iProperty = 0; iProperty < lActionOptions.size(); iProperty++)
			{
				IProperty oActionOption = (IProperty)lActionOptions.get(iProperty);
				if (oActionOption.getPropertyRole().equals("Event"))
				{
					oEventProperty = oActionOption;
				} 
			}
			
			List lEventNames = new ArrayList();
			
			for (int iEvent = 0; iEvent < m_lEventTemplates.size(); iEvent++)
			{
				lEventNames.add(((IProperty)m_lEventTemplates.get(iEvent)).getName());
			}
			// The combo is filled in template order even when no Event property was found.
			populateComboBox(lEventNames, m_cmbEvent);
			// Select default event.
			if (oEventProperty != null &&
				oEventProperty.getDefaultValue() != null)
			{
				for (int iSetEvent = 0; iSetEvent < m_lEventTemplates.size(); iSetEvent++)
				{
					IProperty oProperty = (IProperty)m_lEventTemplates.get(iSetEvent);
					// Matching is by name only; the default value is checked for null but never
					// compared.
					if (oProperty.getName().equals(oEventProperty.getName()))
					{
						m_cmbEvent.setSelectedItem(oProperty.getName());
					}
				}
			}
		}

	  setListeningForChanges(true);	     
       
	}

	public void populateComboBox(List lValues, WAComboBox cmb ) 
	{
		Object oValue;
		// Existing items are removed first, so the combo holds exactly lValues in order; an empty
		// list leaves it empty.
		cmb.removeAllItems();

		int nValues = lValues.size();
		for ( int iValue = 0; iValue < nValues; iValue++ )
		{
			oValue = lValues.get( iValue );
			cmb.addItem( oValue );                
		}
	}
		
	/**
	 * Always reports valid data; nothing is checked.
	 */
	public boolean validateData() {
		return true;
	}
	
	/**
	 * Get the user selected event so that it can be set on the action set. 
	 * @return the selected event template, or null if none matches
	 */
	public IProperty getSelectEvent()
	{		
		// A null selection matches no name, so the method then returns null; if two templates
		// share a name, the first one is returned.
		String sEventName = (String)m_cmbEvent.getSelectedItem();
		for (int iEvent = 0; iEvent < m_lEventTemplates.size(); iEvent++)
		{
			if (((IProperty)m_lEventTemplates.get(iEvent)).getName().equals(sEventName))
			{
				return (IProperty)m_lEventTemplates.get(iEvent);
			}
		}
		
		return null;		
	}

}
