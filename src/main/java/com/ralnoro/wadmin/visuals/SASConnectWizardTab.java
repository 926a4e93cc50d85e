/*
 * A wizard page for picking a SAS library connection. It places a DBMS names panel below the
 * inherited connect panel. Both data exchange and validation push the names panel's Case and
 * SpecChar values into the parent wizard dialog. onNext passes the step along to the names panel
 * after the superclass has handled it.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.visuals.DBMSNamesPropertiesPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.rmi.RemoteException;

public class SASConnectWizardTab extends DBMSConnectWizardTab {

  private static WAdminResource bundle = WAdminResource.getBundle(SASConnectWizardTab.class);

  protected DBMSNamesPropertiesPanel m_DBMSNamesPanel;

  public SASConnectWizardTab() {
    super(bundle.getString( "SASConnectWizardTab.Description.txt"));

    m_appPanel = new LibraryConnectPanel("SAS");
    m_appPanel.setSelectionCriteria(null, "SAS");

    m_DBMSNamesPanel = new DBMSNamesPropertiesPanel();
    listenForDataChangesTo(m_DBMSNamesPanel);

    _initialize();
    setHelpTopic("saslib_select_win");
  }

  /**
   * Places the names panel at row 3, spanning three columns, below the rows the superclass lays
   * out.
   */
  public void _initialize() {
    super._initialize();
    add(m_DBMSNamesPanel,
        new GridBagConstraints(0, 3, 3, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 5, 5, 5), 0, 0));
  }

  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException {
    // The page must sit inside a WAWizardDialog, or the cast fails.
    WAWizardDialog myParent = (WAWizardDialog) getTopLevelAncestor();

    // The names panel exchanges its data first so that the Case and SpecChar values stored next
    // are current.
    m_DBMSNamesPanel.doDataExchange(saveToModel);
    myParent.addWizardData("Case", m_DBMSNamesPanel.getCaseValue());
    myParent.addWizardData("SpecChar", m_DBMSNamesPanel.getSpecCharValue());
    m_appPanel.doDataExchange(saveToModel);

    return true;
  }

  public boolean validateData() {
    WAWizardDialog myParent = (WAWizardDialog) getTopLevelAncestor();

    // The returned value comes only from the superclass validation; this call is made to refresh
    // the names panel's values before they are stored.
    m_DBMSNamesPanel.validateData();
    myParent.addWizardData("Case", m_DBMSNamesPanel.getCaseValue());
    myParent.addWizardData("SpecChar", m_DBMSNamesPanel.getSpecCharValue());

    return super.validateData();
  }

  public void onNext() {
    super.onNext();
    m_DBMSNamesPanel.onNext();
  }
}
