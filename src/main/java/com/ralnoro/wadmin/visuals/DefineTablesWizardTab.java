package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;

/**
 * Wizard tab where the user chooses the tables to register from the library chosen on the previous tab (the
 * wizard's "Library" data). The tables chosen go to the wizard as its "Tables" data.
 */
public class DefineTablesWizardTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;
  private static WAdminResource bundle = WAdminResource.getBundle(DefineTablesWizardTab.class);

  /** Wizard data key of the tables chosen. */
  public static final String TABLES_DATA = "Tables";

  protected final DefaultListModel m_model = new DefaultListModel();
  protected final JList m_lstTables = new JList(m_model);
  protected final Map m_tabProperties = new HashMap();
  /**
   * Holds the table objects in the same order as the names in m_model, so a selected index of the
   * list picks its table.
   */
  private final List m_tables = new ArrayList();

  public DefineTablesWizardTab()
  {
    setLayout(new BorderLayout());
    add(new JLabel(bundle.getString("DefineTablesWizardTab.Description.txt")), BorderLayout.NORTH);
    add(new JScrollPane(m_lstTables), BorderLayout.CENTER);
  }

  /** Sets a property of the tab. */
  public void setTabProperty(String propertyName, Object propertyValue)
  {
    m_tabProperties.put(propertyName, propertyValue);
  }

  public Object getTabProperty(String propertyName)
  {
    return m_tabProperties.get(propertyName);
  }

  /** The wizard holding this tab, or null. */
  protected WAWizardDialog getWizard()
  {
    // Null until the tab sits in a wizard's window, and when it sits in any other window.
    return getTopLevelAncestor() instanceof WAWizardDialog ? (WAWizardDialog) getTopLevelAncestor() : null;
  }

  /** Lists the tables of the library chosen on the previous tab. */
  public void moveDataToView() throws MdException, RemoteException
  {
    // Both lists are cleared together so their indices stay aligned.
    m_model.clear();
    m_tables.clear();
    WAWizardDialog wizard = getWizard();
    Object library = wizard == null ? null : wizard.getWizardData(LibraryConnectPanel.LIBRARY_DATA);
    // Without a wizard or a chosen SASLibrary the list stays empty, and validateData then fails.
    if (!(library instanceof SASLibrary))
      return;
    try
    {
      AssociationList tables = ((SASLibrary) library).getTables();
      // A null association list leaves the list empty.
      for (int i = 0; tables != null && i < tables.size(); i++)
      {
        CMetadata table = (CMetadata) tables.get(i);
        m_tables.add(table);
        m_model.addElement(table.getName());
      }
    }
    catch (ServiceException e)
    {
      // Rethrown as MdException with the original as its cause, to fit the declared exceptions.
      throw new MdException(e.getMessage(), e);
    }
  }

  /** Gives the wizard the tables chosen. */
  public void moveDataToStore() throws MdException, RemoteException
  {
    WAWizardDialog wizard = getWizard();
    // Outside a wizard nothing is stored.
    if (wizard == null)
      return;
    List chosen = new ArrayList();
    int[] indices = m_lstTables.getSelectedIndices();
    for (int i = 0; i < indices.length; i++)
      chosen.add(m_tables.get(indices[i]));
    // The tables are in ascending list order, not the order they were clicked.
    wizard.addWizardData(TABLES_DATA, chosen);
  }

  public boolean validateData()
  {
    // The tab is valid only with at least one table chosen.
    return m_lstTables.getSelectedIndices().length > 0;
  }
}
