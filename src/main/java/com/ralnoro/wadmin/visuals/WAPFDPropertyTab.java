package com.ralnoro.wadmin.visuals;

import com.ralnoro.graphics.components.pfd.PFDScrollView;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.pfd.PFDCodegenEditorPropertyTab;
import com.ralnoro.wadmin.pfd.PFDPanel;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsExternalDataPropertyTabInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * The property tab containing the PFD panel. The PFD Panel can be pushed up into the peripheral
 * property tab frame.
 */
public class WAPFDPropertyTab extends WAPropertyTab 
 implements WsExternalDataPropertyTabInterface
{
  /** the package specific resource bundle. */
  private static WAdminResource bundle = WAdminResource.getBundle(WAPFDPropertyTab.class);

  /** the PFD Panel. */
  protected PFDPanel m_cmpPFDPanel;

  /** the populator panel - just a place holder. */
  protected WAJobSpecificView m_cmpJobPopulator;

  /** the metadata object being manuipulated. */
  protected CMetadata m_metadata;
  
/** the out put metadata */
  protected ArrayList m_outputTables = null;

  /**
   * Create a new PFDProperty tab.
   * 
   * @param Metadata - metadata parent binding iom property tabs.
   */
  public WAPFDPropertyTab(CMetadata metadata) {
    // With no output tables, the PFD panel gets a null list.
    this(metadata, null);
  }
  
  /**
   * Create a new PFDProperty tab.
   * 
   * @param Metadata - metadata parent binding iom property tabs.
   */
  public WAPFDPropertyTab(CMetadata metadata, ArrayList outputTables) {
    super();
    m_metadata = metadata;
    this.m_outputTables = outputTables;
    // The panel is built in initialize() and used by layoutWidgets(), so the order matters; every
    // other method here needs the panel to exist.
    initialize();
    layoutWidgets();
  }

  /**
   * Allows editing. Overrides WAPropertyTab.setEditable. Allows editing on the panel.
   * 
   * @param bEditable - The editable state.
   */
  public void setEditable(boolean bEditable) {
    super.setEditable(bEditable);
    m_cmpPFDPanel.setEditable(bEditable);
  }

  /**
   * Validate the current data. Overrides WAPropertyTab.validateData.
   * 
   * @return always true.
   */
  public boolean validateData() {
    return true;
  }

  /**
   * Populate the current data store with user changes. Overrides
   * WAPropertyTab.populateStore.
   * 
   * @throws MdException
   */
  public void populateStore() throws MdException, RemoteException {
    // Set only after the panel fills the store, so later calls do nothing until the flag is
    // cleared elsewhere.
    if (isStorePopulated()) {
      return;
    }
    m_cmpPFDPanel.populateStore();
    setStorePopulated(true);
  }

  /**
   * Move the data from the store to the view. Overrides
   * WAPropertyTab.moveDataToView.
   * 
   * @throws MdException
   */
  public void moveDataToView() throws MdException, RemoteException {
    // Change listening is off while the panel is filled, so loading data is not taken as a user
    // edit; an exception leaves listening off.
    setListeningForChanges(false);
    m_cmpPFDPanel.moveDataToView();
    setListeningForChanges(true);
  }

  /**
   * Move the data from the view to the store. Overrides
   * WAPropertyTab.moveDataToStore.
   * 
   * @throws MdException
   */
  public void moveDataToStore() throws MdException, RemoteException {
    m_cmpPFDPanel.moveDataToStore();
  }

  /**
   * Update those ui components that have workspace specific things.
   * Overrides WAPropertyTab.updateWorkspaceUIComponents.
   * 
   * @param bActive - true to initialize ui components.
   */
  public void updateWorkspaceUIComponents(boolean bActive) {
    super.updateWorkspaceUIComponents(bActive);
    m_cmpPFDPanel.updateWorkspaceUIComponents(bActive);
  }

  /**
   * Save settings and clean up. Overrides
   * WAPropertyTab.saveSettingsAndCleanUp.
   */
  public void saveSettingsAndCleanUp() {
	  m_cmpPFDPanel.saveSettingsAndCleanUp();
  }

  /**
   * Get the component to receive the initial focus. Overrides
   * WAPropertyTab.getDefaultFocusComponent.
   * 
   * @return The component to receive the initial focus.
   */
  public Component getDefaultFocusComponent() {
    return m_cmpPFDPanel;
  }

  /**
   * Test to see if this property tab can close. Overrides
   * WAPropertyTab.canClose.
   * 
   * @return true if the view is ok to close now.
   */
  public boolean canClose() {
    // Closing is allowed only if every child frame of the panel agreed to close.
    return m_cmpPFDPanel.closeAllChildFrames();
  }
  
  /**
   * Callback to allow the editor to be set from the user of the PFD.
   * If there is no editor this will not be called. 
   * 
   * @param tabEditor
   */
  public void setEditorTab(PFDCodegenEditorPropertyTab tabEditor) {
	  m_cmpPFDPanel.setEditorTab(tabEditor);  
  }
  /**
   * Returns the PFD panel
   * 
   * @return PFDPanel
   */
  public PFDPanel getPFDPanel() {
    return m_cmpPFDPanel;
  }
  
  /**
   * Set the owning view.
   * @param view
   */
  public void setOwningView(WAPFDEditorOMAView view) {
    m_cmpPFDPanel.setOwningView(view);
  }
  
  /**
   * Set the inner job view.
   */
  public void setInnerJobView(InnerJobView view) {
	 m_cmpPFDPanel.setInnerJobView(view);  
  }
  /**
   * Gets the owning view for this panel
   */
  public WAPFDEditorOMAView getOwningView(){
	  // The cast assumes the owner was set through setOwningView with a WAPFDEditorOMAView.
	  return (WAPFDEditorOMAView)m_cmpPFDPanel.getOwningView();
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.workspace.WsExternalDataPropertyTabInterface#getContentsName()
   */
  public String getContentsName() {
    return bundle.getString("WAPFDEditorOMAView.PFDTab.title.txt");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.workspace.WsExternalDataPropertyTabInterface#getTabTypeName()
   */
  public String getTabTypeName() {
    return bundle.getString("WAPFDPropertyTab.ViewName.txt"); 
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralnoro.workspace.WsExternalDataPropertyTabInterface#getSaveContentsDefault()
   */
  public boolean getSaveContentsDefault()
  {
    // Contents are saved by default when external data is saved.
    return true;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.workspace.WsExternalDataPropertyTabInterface#noSaveSaysDontWrite()
   */
  public boolean noSaveSaysDontWrite()
  {
    // since we dont care if one writes this stuff or not (see getSaveContentsDefault
    // always return true.
    return true;
  }
  
  /**
   * Save the data in the panel.
   * 
   * @return - true if no errors.
   */
  public boolean saveExternalData() {
    // validateData() here always returns true, so the result depends on moveDataToStore alone.
    if (validateData()) {
      try {
        moveDataToStore();
        return true;
      } catch (MdException exc) {
        MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
      }
      catch (RemoteException re) {
        Workspace.handleRemoteException(re);
      }      
    }
    // False means a metadata or remote error was reported to the user during the move.
    return false;
  }
  
  /**
   * Initialize the dialog.
   */
  protected void initialize() {

    // create the panel.
    m_cmpPFDPanel = new PFDPanel(m_metadata, m_outputTables);
    m_cmpPFDPanel.initialize();
    m_cmpPFDPanel.setParentPanel(this);
    // Help topic and product are read from the panel after its initialize() call.
    setHelpTopic(m_cmpPFDPanel.getHelpTopic());
    setHelpProduct(m_cmpPFDPanel.getHelpProduct());
  }

  /**
   * Layout the widgets. Overrides WAPropertyTab.layoutWidgets.
   */
  protected void layoutWidgets() {

    // Layout out the dialog.
    setLayout(new BorderLayout());
    // The panel sits inside a PFDScrollView rather than being added directly.
    add(new PFDScrollView(m_cmpPFDPanel));

    // 400 by 200 pixels is the preferred size of the tab.
    setPreferredSize(new Dimension(400, 200));
  }

}
