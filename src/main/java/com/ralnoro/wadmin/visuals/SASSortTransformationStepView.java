package com.ralnoro.wadmin.visuals;

import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

/**
 * Property view for the SAS Sort transformation step
 */
public class SASSortTransformationStepView extends WorkspaceOMAView  {

  private static WAdminResource bundle = WAdminResource.getBundle(SASSortTransformationStepView.class);

  /**
   * Creates a property tab group and attaches property tabs to it.
   */
  public WAPropertyTabGroup createView()  {
    // The base view is set up before the tabs are built.
    super.createView();
    // Create a tab group
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();

    tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"),new WAGeneralPropertyTab(m_metadata));

	  tabs.addTab( bundle.getString("SASSortByPropertyTab.title.txt"),
			  				new SASSortByPropertyTab( m_metadata ));
	    // Source code may be associated with several servers.
	    tabs.addTab(bundle.getString("ProcessSourcePropertyTab.Title.txt"), //e.g.- "Source Code"
					new ProcessSourcePropertyTab(m_metadata,      //Set up the user interface to a ProcessSrc
							true,	//Allow multiple servers to be associated.
							"true"));	//Allow Source to reside on multiple servers.

	    // The cast needs m_metadata to be a TransformationStep; any other object throws
	    // ClassCastException.
	    tabs.addTab(bundle.getString("MappingsPropertyTab.Title.txt"),
					new MappingsPropertyTab( (TransformationStep) m_metadata,
					4));

	    tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"), new WANotesPropertyTab(m_metadata));

	    // Extended attributes, the generic general tab and authorization are added only when
	    // advanced tabs are to be shown.
	    if (getShouldShowAdvancedTabs()) {
	      tabs.addTab(bundle.getString("WAExtAttrPropertyTab.Title.txt"), new WAExtAttrPropertyTab(m_metadata));
	      tabs.addTab(bundle.getString("WsGenericGeneralPropertyTab.Title.txt"), new WsGenericGeneralPropertyTab(m_metadata));
	      addAuthorizationTab(tabs, m_metadata);
	    }

    return tabs;
  }


}
