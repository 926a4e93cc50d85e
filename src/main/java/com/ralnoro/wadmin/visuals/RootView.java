/*
 * Builds the property tab group for a root group, with the base view's createView running first.
 * The General tab carries a group note from the resource bundle, and notes use JOMANotesTab. The
 * extended attribute, generic general and authorization tabs are appended only when advanced tabs
 * should be shown.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

/**
 * A PropertyTabGroup-esque customized for a Root Group property viewer.
 */
public class RootView extends WorkspaceOMAView {
  private static WAdminResource bundle = WAdminResource.getBundle(RootView.class);

  public WAPropertyTabGroup createView() {
    super.createView();
    WAPropertyTabGroup tabs = new WAPropertyTabGroup();
    tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"),
            new WAGeneralPropertyTab(m_metadata, bundle.getString("Group.GeneralNote.txt")));
    tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"),
            new JOMANotesTab(m_metadata));
    // When advanced tabs are hidden, only the General and Notes tabs are returned.
    if (getShouldShowAdvancedTabs()) {
      tabs.addTab(bundle.getString("WAExtAttrPropertyTab.Title.txt"),
              new WAExtAttrPropertyTab(m_metadata));
      tabs.addTab(bundle.getString("WsGenericGeneralPropertyTab.Title.txt"),
              new WsGenericGeneralPropertyTab(m_metadata));
      addAuthorizationTab(tabs, m_metadata);
    }
    return tabs;
  }

}
