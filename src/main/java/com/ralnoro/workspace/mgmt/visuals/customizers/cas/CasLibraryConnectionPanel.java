/*
 * Lets a library be marked to generate a CAS statement, with options for it, and keeps that choice
 * in a metadata property set named CasStatement attached to the library. The constructor builds
 * and lays out a checkbox and an options text field. moveDataToView then finds or creates that
 * property set and fills the widgets from its GenerateCasStatement and CasStatementOptions
 * properties. moveDataToStore writes the widgets back by adding, updating or removing those
 * properties. The options field is enabled only while the checkbox is selected, and
 * m_casPropertySet carries the set from moveDataToView over to moveDataToStore.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.cas;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.WsUIUtilities;
import com.ralnoro.workspace.mgmt.visuals.PrototypeUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class CasLibraryConnectionPanel extends WsDescriptionWizardTab {

	/**
	 * Used both to find the library's property set and to name a newly created one.
	 */
	private static final String CAS_STATEMENT = "CasStatement";
	SASLibrary m_connection;	
	private JCheckBox m_chkGenerateCas;
	private WATextField m_txtOptions;
	private JLabel m_lblOptions;
	
	
	private static final WAdminResource bundle = WAdminResource.getBundle( CasLibraryConnectionPanel.class );
	private static final long serialVersionUID = -830524542507057977L;
		
	/**
	 * When the view is filled, the presence of this property, not its value, ticks the checkbox.
	 */
	private static String PROPERTY_NAME_GENERATE_CAS_STATEMENT = "GenerateCasStatement";
	/**
	 * Its default value holds the text shown in the options field.
	 */
	private static String PROPERTY_NAME_CAS_STATEMENT_OPTIONS = "CasStatementOptions";
	
	private String m_machineName = null;


	/**
	 * Set by moveDataToView, or on demand by createCasProperty; moveDataToStore does nothing while
	 * it is still null.
	 */
	private PropertySet m_casPropertySet = null;
		
	/**
	 * @param connection
	 */
	public CasLibraryConnectionPanel(SASLibrary connection) {
		super();
		m_connection = connection;

		// initialize must run before layoutWidgets, which adds the widgets initialize creates.
		initialize();
		layoutWidgets();
	}
	
	private PropertySet findCasPropertySet(String namespace, SASLibrary connection) throws RemoteException, MdException {
		
		// Copies the library's property sets to an array and returns the first non-null set whose
		// set name equals CAS_STATEMENT, or null when none matches.
		PropertySet[] propertySets = (PropertySet[])connection.getPropertySets().toArray(new PropertySet[connection.getPropertySets().size()]);
		
		for (PropertySet pSet: propertySets) {
			if (pSet != null) {
				if (CAS_STATEMENT.equals(pSet.getPropertySetName())) {
					return pSet;
				}
			}
		}
		
		return null;
		
	}
	
	/**
	 * Linear search by property name. An MdException is printed and a RemoteException goes to the
	 * workspace handler; because the finally block returns, neither reaches the caller.
	 */
	private Property findPropertyInPropertySet(PropertySet ps, String propertyName) {
		
		Property p = null;
		try {
			List properties = ps.getSetProperties();
			for (int i = 0; i < properties.size(); i++) {
				p = (Property) properties.get(i);
				if (propertyName.equals(p.getPropertyName())) {
					return p;
				}
				// Cleared after each mismatch so that a full pass with no match returns null.
				p = null;
			}
		}
		catch (MdException e) {
			e.printStackTrace();
		}
		catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
		}
		finally {
			// Any failure yields whatever was found so far
			return p;
		}
				
	}
	
	
	/**
	 * Creates the set in m_connection's object store and repository, gives it the same name and
	 * set name, and appends it to the given library's property sets; both callers pass
	 * m_connection.
	 */
	private PropertySet createPropertySet(String propertySetName, SASLibrary connection) throws RemoteException, MdException {
		MdFactory factory = Workspace.getMdFactory();

		String repos = m_connection.getRepositoryID();
		PropertySet prop = (PropertySet) factory.createComplexMetadataObject(m_connection.getObjectStore(), null, propertySetName, "PropertySet", repos, null);
		prop.setName(propertySetName);
		prop.setPropertySetName(propertySetName);
		connection.getPropertySets().add(prop);
		
		return prop;
	}

	@SuppressWarnings("unchecked")
	public void moveDataToView() throws java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException {
		try {

			// As we can add and remove certain property sets used by this wizard
			// we need to see if we come here having been modified by this
			// wizard
			// In which case ensure the contents of the wizard reflects what
			// data is in the property sets.

			m_casPropertySet = findCasPropertySet(CAS_STATEMENT, m_connection);
			
			// A missing set is created empty at once so that later saves have a set to add
			// properties to.
			if (m_casPropertySet== null) {
				// Create a CAS property set but without properties
				m_casPropertySet = createPropertySet(CAS_STATEMENT, m_connection);
				
				// A new library starts ticked; an existing one keeps the checkbox's current state.
				if (m_connection.isNewObject()) {
					m_chkGenerateCas.setSelected(true);
					onEnableURI();
				}
				else {
					onEnableURI();
				}
			} else {
				
				Property propGenerateCasStatement = findPropertyInPropertySet(m_casPropertySet, PROPERTY_NAME_GENERATE_CAS_STATEMENT);
				
				if (propGenerateCasStatement != null) {
					
					m_chkGenerateCas.setSelected(true);
					onEnableURI(); //enable the options field
				} else {
					// Without the flag property, a new library still defaults to ticked.
					if (m_connection.isNewObject()) {
						m_chkGenerateCas.setSelected(true);
					}
					onEnableURI();
				}

				Property propCasStatementOption = findPropertyInPropertySet(m_casPropertySet, PROPERTY_NAME_CAS_STATEMENT_OPTIONS);
				if (propCasStatementOption != null) {
					// The options text lives in the property's default value; when the property is
					// absent the field keeps its current text.
					String options = propCasStatementOption.getDefaultValue();
					m_txtOptions.setText(options);
				}

			}
		}
		catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
		}
	}

	@SuppressWarnings("unchecked")
	private Property createCasProperty(String propertyName, String defaultValue,
			String sqlType) throws MdException, RemoteException {

		// Creates the CAS set on demand if moveDataToView has not run.
		if (m_casPropertySet == null) {
			m_casPropertySet = createPropertySet(CAS_STATEMENT, m_connection);
		}
		
		MdFactory factory = Workspace.getMdFactory();
		String repos = m_connection.getRepositoryID();
		
		Property prop = (Property) factory.createComplexMetadataObject(m_connection.getObjectStore(), null, propertyName, "Property", repos, null);
		prop.setName(propertyName);
		prop.setPropertyName(propertyName);
		prop.setSQLType(java.sql.Types.BOOLEAN);
		// Stored as the default value, which moveDataToView reads back.
		prop.setDefaultValue(defaultValue);
		m_casPropertySet.getSetProperties().add(prop);
		return prop;
	}


	
	@SuppressWarnings("unchecked")
	public void moveDataToStore() throws java.rmi.RemoteException {
		try {

			// Now set the store properties with the data in this view

			
			if (m_chkGenerateCas.isSelected() == false) {
				// Remove the generate property from the CAS property set
				if (m_casPropertySet != null) {
					// Unticked: only the first GenerateCasStatement property is detached from the
					// set and deleted, and the method then returns; the options property stays in
					// place.
					List properties = m_casPropertySet.getSetProperties();
					
					for (int i = 0; i < properties.size(); i++) {
						
						Property p = (Property) properties.get(i);
						
						if (PROPERTY_NAME_GENERATE_CAS_STATEMENT.equals(p.getPropertyName())) {

							properties.remove(p);
							PrototypeUtil.deleteProperty(p);
							
							return;
							
						}
						
					}
				}

			}
			else {
				
				// Find the PropertySet and add this property if its not there
				if (m_casPropertySet != null) {
					
					// Add/Modify props
					boolean foundCasProperty = false;
					List properties = m_casPropertySet.getSetProperties();
					// Ticked: the generate flag is added with value true only when absent, so
					// repeated saves add no duplicates.
					for (int j = 0; j < properties.size(); j++) {
						Property p = (Property) properties.get(j);
						if (PROPERTY_NAME_GENERATE_CAS_STATEMENT.equals(p.getPropertyName())) {
							foundCasProperty = true;
						}
					}

					if (foundCasProperty == false) {
						createCasProperty(PROPERTY_NAME_GENERATE_CAS_STATEMENT, "true", "java.sql.Types.BOOLEAN");
					}
					
					boolean foundStatementProperty = false;
					String strValue = m_txtOptions.getText();
					//Add Property = Options To PS
					for (int j = 0; j < properties.size(); j++) {
						Property p = (Property) properties.get(j);
						// The comparison ignores case, so a change only in letter case, such as
						// Foo to foo, is not written back.
						if (PROPERTY_NAME_CAS_STATEMENT_OPTIONS.equals(p.getPropertyName())) {
							
							//Check for diffs
							if (!(strValue.equalsIgnoreCase(p.getDefaultValue()))) {
								//Modify
								p.setDefaultValue(strValue);
							}
							foundStatementProperty = true;
						}
					}

					// With no options property yet, one is created even when the text is empty.
					if (foundStatementProperty == false) {
						createCasProperty(PROPERTY_NAME_CAS_STATEMENT_OPTIONS, strValue, "java.sql.Types.VARCHAR");
					}

				}

			}

		}
		catch (MdException e) {
			// An MdException is only printed; a RemoteException propagates to the caller as
			// declared.
			e.printStackTrace();
		}
	}

	
	/**
	 * Every state is accepted, since the checkbox and the free-text options impose nothing to
	 * check.
	 */
	public boolean validateData() {
		boolean bValidated = true;
		return bValidated;
	}

	/**
	 * Returns an empty string, so this tab adds nothing to the finish text.
	 */
	public String createFinishString() {
		String strFinish = "";
		return strFinish;
	}

	/**
	 * Navigation needs no handling in this tab.
	 */
	public void onNext() {
	}
	
	public void onBack() {
	}
	
	String getReposID() {
		try {
			// Prefixes the first eight characters of the library's FQID with a fixed string. An
			// FQID shorter than eight characters makes substring throw, and a RemoteException
			// yields null after it is handled.
			return  "A0000001." + m_connection.getFQID().substring(0,8);
		} catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
			return null;
		}
		
	}
	
	/************************************************************************
	 * 
	 * VIEW CODE
	 * 
	 ************************************************************************/

	/** Initialize the components of the page (view) */
	public void initialize() {

		m_chkGenerateCas = new JCheckBox(bundle.getString("CASStatementPanel.GenerateCASStatement.txt") );
		// Starts unticked; moveDataToView may tick it.
		m_chkGenerateCas.setSelected(false);
		m_chkGenerateCas.setToolTipText(bundle.getString("CASStatementPanel.GenerateCASStatement.tooltip.txt"));
		// Each click re-evaluates whether the options field is enabled.
		m_chkGenerateCas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) { onEnableURI(); }
		});

		m_txtOptions = new WATextField();
		m_lblOptions = WsUIUtilities.createLabelForComponent(m_txtOptions,bundle.getString("CASStatementPanel.CasStatementOption.txt"));
		m_txtOptions.setToolTipText(bundle.getString("CASStatementPanel.CasStatementOption.tooltip.txt"));


	}

	protected void onEnableURI() {
		// The field follows the checkbox exactly. Callers must invoke this after a programmatic
		// setSelected, because setSelected fires no action event.
		m_txtOptions.setEnabled(m_chkGenerateCas.isSelected());
	}


	/** Layout (add) the widgets to the page (view) */
	public void layoutWidgets() {
		// Setting the layout
		this.setLayout(new GridBagLayout());

		// Row 0 is left empty, and the checkbox sits alone in row 1.
		this.add(m_chkGenerateCas, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));

		this.add(m_lblOptions, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
		// A weight of 1.0 with horizontal fill lets the text field take all spare width beside its
		// label.
		this.add(m_txtOptions, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));

	}



}
