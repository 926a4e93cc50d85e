package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAdminResource;

/**
 *  Provides an example of how developers can override the metadata based wizard
 *  tabs with their own implementation 
 */
public class SASShareConnectWizardTab extends DBMSConnectWizardTab  {
	// Used to get access to all property resources
	private static WAdminResource  bundle = WAdminResource.getBundle(SASConnectWizardTab.class);

	/**
	 * The description comes from a bundle looked up by SASConnectWizardTab, not by this class.
	 */
	public SASShareConnectWizardTab() {
		super(bundle.getString("SASShareConnectWizardTab.Description.txt"));
		
		// Set up the library component
		m_appPanel = new LibraryConnectPanel("SHARE");
		// The panel is set up before _initialize runs, so the panel is in place when the base
		// class initializes.
		m_appPanel.setSelectionCriteria(null,"SHARE");
		_initialize();
  
		// Set up the online documentation
		setHelpTopic("sas_share_win");

	}
}
