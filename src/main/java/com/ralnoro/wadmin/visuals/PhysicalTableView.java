package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;

/**
 * The property view of a table: its general, notes and extended attribute tabs. Its bundle also holds the
 * tab titles shared by the step views.
 */
public class PhysicalTableView extends WorkspaceOMAView
{
  private static WAdminResource bundle = WAdminResource.getBundle(PhysicalTableView.class);

  public PhysicalTableView()
  {
  }

  public WAPropertyTabGroup createView()
  {
    // The inherited view is built first; its result is not used, and the tabs are made afresh.
    super.createView();
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();
    // The tab titles come from this class's bundle, under keys named after the tab classes.
    tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"), new WAGeneralPropertyTab(m_metadata));
    tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"), new WANotesPropertyTab(m_metadata));
    // The extended attributes tab is added only when advanced tabs are shown.
    if (getShouldShowAdvancedTabs())
    {
      tabs.addTab(bundle.getString("WAExtAttrPropertyTab.Title.txt"), new WAExtAttrPropertyTab(m_metadata));
    }
    return tabs;
  }
}
