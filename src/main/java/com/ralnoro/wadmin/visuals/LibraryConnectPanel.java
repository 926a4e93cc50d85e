package com.ralnoro.wadmin.visuals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.workspace.WAComboBox;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

/**
 * Lets the user choose a library of an engine from the metadata (the libraries of the default repository
 * whose engine is the one given). The library chosen goes to the wizard as its "Library" data.
 */
public class LibraryConnectPanel extends WAPanel
{
  private static final long serialVersionUID = 1L;
  private static final Logger m_log = Logger.getLogger(LibraryConnectPanel.class);
  private static WAdminResource bundle = WAdminResource.getBundle(LibraryConnectPanel.class);

  /** Wizard data key of the library chosen. */
  public static final String LIBRARY_DATA = "Library";

  protected String m_engineType;
  protected String m_server;
  protected final WAComboBox m_cbLibrary = new WAComboBox();
  /**
   * Same order as the items of m_cbLibrary, so the selected index picks its library; null until
   * the first load.
   */
  private List m_libraries;

  public LibraryConnectPanel(String engineType)
  {
    m_engineType = engineType;
    setLayout(new BorderLayout());
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel label = new JLabel(bundle.getString("LibraryConnectPanel.Library.txt"));
    label.setLabelFor(m_cbLibrary);
    row.add(label);
    row.add(m_cbLibrary);
    add(row, BorderLayout.NORTH);
  }

  /**
   * Sets which libraries are offered: those of the given server (any server when null) and engine.
   */
  public void setSelectionCriteria(String server, String engineType)
  {
    // Takes effect at the next moveDataToView; the box is not refilled here.
    m_server = server;
    m_engineType = engineType;
  }

  /** Lists the libraries of the engine. */
  public void moveDataToView() throws MdException, RemoteException
  {
    // Cleared first so a reload replaces the items and the earlier choice.
    m_cbLibrary.removeAllItems();
    String reposId = Workspace.getWorkspace().getDefaultRepositoryId();
    // The engine type goes into the search as it is, inside single quotes, so it must hold no
    // single quote. Engine X gives <XMLSELECT search="*[@Engine='X']"/>.
    m_libraries = Workspace.getMdFactory().getOMIUtil().getMetadataObjects(reposId, "SASLibrary", 0,
        "<XMLSELECT search=\"*[@Engine='" + m_engineType + "']\"/>");
    // A null result leaves the box empty, and getSelectedLibrary then returns null.
    for (int i = 0; m_libraries != null && i < m_libraries.size(); i++)
    {
      m_cbLibrary.addItem(((SASLibrary) m_libraries.get(i)).getName());
    }
  }

  /** The library chosen, or null. */
  public SASLibrary getSelectedLibrary()
  {
    int index = m_cbLibrary.getSelectedIndex();
    // The bounds check covers an empty box (index -1), a panel never loaded, and a box whose items
    // no longer match the list.
    return (m_libraries == null || index < 0 || index >= m_libraries.size()) ? null : (SASLibrary) m_libraries.get(index);
  }

  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    // Loading refills the box from the metadata and drops any earlier choice.
    if (!saveToModel)
    {
      moveDataToView();
    }
    else if (getTopLevelAncestor() instanceof WAWizardDialog)
    {
      ((WAWizardDialog) getTopLevelAncestor()).addWizardData(LIBRARY_DATA, getSelectedLibrary());
    }
    // Outside a wizard, saving stores nothing but still reports success.
    return true;
  }

  public boolean validateData()
  {
    // The tables tab reads the library stored here, so with none chosen the panel is invalid.
    if (getSelectedLibrary() == null)
    {
      m_log.debug("No library chosen");
      return false;
    }
    return true;
  }
}
