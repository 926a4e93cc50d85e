/*
 * Builds the property tab group for a report object, with the base view's createView running
 * first. The General, Report and Notes tabs always appear, in that order. Extended attribute,
 * generic general and authorization tabs are added only when the view is set to show advanced
 * tabs.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

public class ReportView extends WorkspaceOMAView {
	private static WAdminResource bundle = WAdminResource.getBundle(ReportView.class);
	public ReportView() {
		super();
	}

	public WAPropertyTabGroup createView() {
		super.createView();

		// Adds individual tabs
		WAPropertyTabGroup tabs = new WAPropertyTabGroup();
		tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"),
				new WAGeneralPropertyTab(m_metadata, null, false, false, true, true));
		tabs.addTab(bundle.getString("WAReportPropertyTab.Title.txt"),
				new com.ralnoro.wadmin.visuals.WAReportPropertyTab(m_metadata));

		tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"), new WANotesPropertyTab(
				m_metadata));

		// The advanced tabs always follow the three standard tabs, so their position depends on
		// this order.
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
