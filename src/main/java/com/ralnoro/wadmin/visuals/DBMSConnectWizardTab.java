package com.ralnoro.wadmin.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WAPropertyTab;

/**
 * Wizard tab where the user chooses the library to read tables from: a description above a
 * {@link LibraryConnectPanel} made by the subclass.
 */
public class DBMSConnectWizardTab extends WAPropertyTab
{
  private static final long serialVersionUID = 1L;

  /** The panel that lists the libraries; made by the subclass before it calls {@link #_initialize()}. */
  protected LibraryConnectPanel m_appPanel;
  protected final JLabel m_lblDescription;
  /** Properties set on the tab by the source designer. */
  protected final Map m_tabProperties = new HashMap();

  public DBMSConnectWizardTab(String description)
  {
    m_lblDescription = new JLabel(description);
  }

  /** Lays out the description and the library panel. */
  public void _initialize()
  {
    // Meant to run once, after m_appPanel is set; a second call registers the change listener
    // again.
    setLayout(new GridBagLayout());
    add(m_lblDescription, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // Without a panel only the description shows, and data exchange and validation succeed.
    if (m_appPanel != null)
    {
      add(m_appPanel, new GridBagConstraints(0, 1, 3, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
      listenForDataChangesTo(m_appPanel);
    }
  }

  /** Marks this tab changed when the given panel's data change. */
  public void listenForDataChangesTo(final WAPanel panel)
  {
    panel.addPropertyChangeListener("dataChanged", new java.beans.PropertyChangeListener()
    {
      public void propertyChange(java.beans.PropertyChangeEvent evt)
      {
        // Changes made while the tab is not listening don't mark it changed.
        if (isListeningForChanges())
          setDataChanged(true);
      }
    });
  }

  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    // With no panel there is nothing to exchange, so this succeeds; otherwise the panel's result
    // is returned.
    return m_appPanel == null || m_appPanel.doDataExchange(saveToModel);
  }

  public boolean validateData()
  {
    return m_appPanel == null || m_appPanel.validateData();
  }

  /** Sets a property of the tab. */
  public void setTabProperty(String propertyName, Object propertyValue)
  {
    // A property set again replaces its earlier value.
    m_tabProperties.put(propertyName, propertyValue);
  }

  public Object getTabProperty(String propertyName)
  {
    return m_tabProperties.get(propertyName);
  }
}
