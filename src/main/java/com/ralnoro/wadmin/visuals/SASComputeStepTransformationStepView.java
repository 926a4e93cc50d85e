/*
 * Builds the property tab group for a compute step transformation, with the base view's createView
 * running first. The General, process source and Notes tabs always appear, in that order. When
 * advanced tabs should be shown, extended attribute, generic general and authorization tabs follow
 * them. Tab titles come from the resource bundle set up in the static field.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

public class SASComputeStepTransformationStepView extends WorkspaceOMAView {

  private static WAdminResource bundle = WAdminResource.getBundle(PhysicalTableView.class);

  public SASComputeStepTransformationStepView() {
    super();
  }

  public WAPropertyTabGroup createView() {
    super.createView();
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();
    tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"),
      new WAGeneralPropertyTab(m_metadata)
    );
    tabs.addTab(bundle.getString("ProcessSourcePropertyTab.Title.txt"),
      new ProcessSourcePropertyTab(m_metadata, false, "true")
    );
    tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"),
      new WANotesPropertyTab(m_metadata)
    );
 		// The advanced tabs are added only here, so when they are hidden the group ends with the
 		// Notes tab.
 		if (getShouldShowAdvancedTabs())
		{
			tabs.addTab(bundle.getString("WAExtAttrPropertyTab.Title.txt"),
				new WAExtAttrPropertyTab(m_metadata));
			tabs.addTab(bundle.getString("WsGenericGeneralPropertyTab.Title.txt"),
				new WsGenericGeneralPropertyTab(m_metadata));
			addAuthorizationTab(tabs, m_metadata);
		}
    return tabs;
  }
}
