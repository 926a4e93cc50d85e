package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.Job;
import com.ralnoro.wadmin.pfd.PFDCodegenEditorPropertyTab;
import com.ralnoro.wadmin.pfd.PFDPanel;
import com.ralnoro.workspace.WAInternalFrame;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.WsEditorOMAView;
import com.ralnoro.workspace.visuals.WsEditorPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Class to handle the lifetime of the PFD in a TS.
 */
public class WAPFDEditorOMAView extends WsEditorOMAView {
  /** the iomJob used to create an access metadata. */
  protected Job m_oJob;
  
  /**
   * Output tables handed to the PFD property tab and panel; may be null.
   */
  protected ArrayList m_outputTables = null;
 
  /** the delegate editor associated with this view. */
  protected PFDCodegenEditorPropertyTab m_pcEditorTab = null;
  
  /** the inner job views that may need to be created upon demand. */
  protected InnerJobView m_innerJobView = null;

  /** our specific resource bundle. */
  private static WAdminResource bundle = WAdminResource.getBundle(WAPFDEditorOMAView.class);
  
  /** the property tab to all our work to be presented. */
  protected WAPropertyTab m_tabPFD;

  /** the transformation step fqid*/
  protected String m_sTransformationStepFQID;

  /**
   * Create a new view to edit the object passed into it. Adds a Panel of Inner Jobs which will be
   * constructed upon demand.
   * @param oJob - The object to be displayed and edited.
   */
  public WAPFDEditorOMAView(Job oJob) {
    // Without output tables, the PFD tab is built with a null list.
    this(oJob, null);
  }
  
  public WAPFDEditorOMAView(Job oJob, ArrayList outputTables) {
	    super();
	    m_oJob = oJob;
	    m_outputTables = outputTables;
	    // The inner job view is made once and shared with the PFD tab when the tabs are created.
	    m_innerJobView = new InnerJobView();
  }

  /**
   * Helper method to set the frame and add a property change listener to it.
   * 
   * @param frame the internal frame to add the listener to
   */
  public void setFrame(WAInternalFrame frame) {
    super.setFrame(frame);
    // m_pcEditorTab must already exist, so createEditorPropertyTab has to run before setFrame is
    // called.
    frame.addPropertyChangeListener(m_pcEditorTab.createDataChangedListener());
  }

  /**
   * Return this view's title based on the view's status.
   * 
   * @return the title with status appended.
   */
  protected String getFrameTitle() {
    try {
      String sAppServName = Workspace.getAppServerName();

      // The title uses the metadata name and the app server name; status text is appended after "
      // : " only when it is not empty.
      String title = bundle.formatString("WAPFDEditorOMAView.Title.txt", new Object[] {
          m_metadata.getName(), sAppServName});

      // if no status return the title.
      if (m_sStatus == null || m_sStatus.length() <= 0) {
        return title;
      }
      // append status to the title.
      else {
        return title + " : " + m_sStatus;
      }
    } catch (RemoteException exc) {
      Workspace.handleRemoteException(exc);
      // A null title follows a remote failure, after it has been reported.
      return null;
    }
  }

  /**
   * Allow other threads to use the view to report status changes.
   * 
   * @param sNewStatus Status of the job.
   * @param sFileName The name of the file.
   * @param sHostName The name of the host.
   */
  public void updateTitleWithStatusChanges(String sNewStatus, String sFileName, String sHostName) {
    // The previous status is recorded before it is replaced.
    setLastAppServerStatus(m_sStatus);
    m_sStatus = sNewStatus;
    m_sHostname = sHostName;
    m_sFileName = sFileName;

    // Unlike getFrameTitle, this title uses the given file and host names instead of the metadata
    // name.
    String title = bundle.formatString("WAPFDEditorOMAView.Title.txt", new Object[] {sFileName,
        sHostName});

    // if status is passed in then append it.
    if (m_sStatus != null && m_sStatus.length() > 0) {
      title += " : " + m_sStatus;
    }

    // set the title on the frame.
    getFrame().setTitle(title);
  }

  /**
   * Allow other threads to use the view to report status changes.
   * 
   * @param sNewStatus Status of the job.
   * @param sHostName The name of the host.
   */
  public void updateTitleWithStatusChanges(String sNewStatus, String sHostName) {
    // An empty file name is passed, so the title holds only the host and status.
    updateTitleWithStatusChanges(sNewStatus, "", sHostName);
  }
  
  public WAPFDPropertyTab getPFDTab(){
	  // Throws ClassCastException if createPFDPropertyTab is overridden to return another tab
	  // type.
	  return (WAPFDPropertyTab)m_tabPFD;
  }

  /**
   * Method to get the frame icon to be used.
   * 
   * @return The frame icon.
   */
  protected Icon getFrameIcon() {
    return bundle.getImageIcon("WAPFDEditorOMAView.icon.image");
  }
  
  /**
   * Method to set the TS fqid that the property tab will be set on load.
   * 
   * @param sTSFQID
   */
  public void setTransformationStepFQID(String sTSFQID){
	  m_sTransformationStepFQID = sTSFQID;
  }
  /**
   * Create the property tabs.
   */
  protected void createTabs() {
    super.createTabs();
    // The PFD tab reads m_tabEditor when it is built, so super.createTabs() must run first.
    m_tabPFD = createPFDPropertyTab();
    if ((null != m_sTransformationStepFQID) && (m_sTransformationStepFQID.length() > 0)){
    	((WAPFDPropertyTab)m_tabPFD).getPFDPanel().setTransformationStepFQID(m_sTransformationStepFQID);
    }
    //keep the state consistent.
    m_sTransformationStepFQID = null;
  }

  /**
   * Returns a WAPropertyTabGroup populated with all the methods necessary to allow the user to
   * work on the Transformation.
   * 
   * @return a WAPropertyTabGroup that holds the methods the user will be using to design this item
   */
  protected WAPropertyTabGroup createTabGroup() {
    // Add the tabs.
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();
    // The PFD tab always comes first; the other tabs are added only when their present flags are
    // set.
    tabs.addTab(m_tabPFD.getName(), m_tabPFD);
    if (m_bEditorPresent) {
    tabs.addTab(m_tabEditor.getName(), m_tabEditor);
    }
    if (m_bLogPresent) {
      tabs.addTab(m_tabLog.getName(), m_tabLog);
    }
    if (m_bOutputPresent) {
      tabs.addTab(m_tabOutput.getName(), m_tabOutput);
    }

    return tabs;
  }

  /**
   * Returns a WAPFDPropertyTab bound to this view's metadata, editor tab and inner job view.
   * 
   * @return The PFD property tab.
   */
  protected WAPropertyTab createPFDPropertyTab() {
    WAPFDPropertyTab tab = new WAPFDPropertyTab(m_metadata, m_outputTables);
    tab.setName(bundle.getString("WAPFDEditorOMAView.PFDTab.title.txt"));
    // The cast needs the editor tab to be the PFDCodegenEditorPropertyTab made by
    // createEditorPropertyTab.
    tab.setEditorTab((PFDCodegenEditorPropertyTab)m_tabEditor);
    tab.setOwningView(this);
    tab.setInnerJobView(m_innerJobView);
    return tab;
  }

  /**
   * Returns a WAEditorPropertyTab for this Job. Each job type will have a different default language type and a different 
   * implementation 
   * 
   * @return a TabEditor tuned for this job.
   */
  protected WsEditorPropertyTab createEditorPropertyTab() {
    m_pcEditorTab = new PFDCodegenEditorPropertyTab(m_oJob);
    m_pcEditorTab.setOwningView(this);
    return m_pcEditorTab;
  }

  /**
   * Predicate to determine if the Editor page is to be shown by default.
   * 
   * @return true if the editor property tab is to be shown by default.
   */
  public boolean isEditorShownByDefault() {
    return true;
  }

  /**
   * Predicate to determine if the Log page is to be shown by default.
   * 
   * @return true if the log property tab is to be shown by default.
   */
  protected boolean isLogShownByDefault() {
    return true;
  }

  /**
   * Predicate to determine if the Output page is to be shown by default.
   * 
   * @return true if the output property tab is to be shown by default.
   */
  protected boolean isOutputShownByDefault() {
    return false;
  }
  /**
   * Returns the PFDPanel that is being shown to the user when the job is launched.
   * 
   * @return the PFD panel.
   */
  public PFDPanel getPFDPanel(){
    return ((WAPFDPropertyTab)m_tabPFD).getPFDPanel();
  }
  /**
   * Dispose of the capabilities supported by this view.
   */
  public void dispose() {
    m_tabPFD = null;
    super.dispose();
  }

}
