/*
 * Builds the property view for a return-code check step, with one shared group of tabs over the
 * inherited metadata object m_metadata. createView first gathers three localized condition choices
 * and hands them to the code-condition tab. It then adds the general, code-condition, source and
 * notes tabs. The extended-attribute, generic and authorization tabs are added only when advanced
 * tabs are enabled.
 */
package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAPropertyTabGroup;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WorkspaceOMAView;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;
import com.ralnoro.workspace.visuals.WsGenericGeneralPropertyTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level view used for displaying a SAS Return ControlCode
 */
public class SASReturnCodeCheckView extends WorkspaceOMAView
{
    // Resource Bundle - Use this bundle to retrieve strings as needed
    private static WAdminResource bundle = WAdminResource.getBundle(SASReturnCodeCheckView.class);
    public WAPropertyTabGroup createView()
    {
        // Each entry is a bundle lookup by key, so the condition choices are localized; adding or
        // removing a key here changes the list CodeConditionPropertyTab receives.
        List CodeConditions = new ArrayList();
        CodeConditions.add(bundle.getString("SASReturnCodeCheckView.CodeActionCombo1.notrans"));
        CodeConditions.add(bundle.getString("SASReturnCodeCheckView.CodeActionCombo2.notrans"));
        CodeConditions.add(bundle.getString("SASReturnCodeCheckView.CodeActionCombo3.notrans"));

        WAPropertyTabGroup tabs = new WAPropertyTabGroup();

        tabs.addTab(bundle.getString("WAGeneralPropertyTab.Title.txt"),
        new WAGeneralPropertyTab(m_metadata));
        tabs.addTab(bundle.getString("CodeConditionPropertyTab.title.txt"),
        new CodeConditionPropertyTab(m_metadata,CodeConditions));
        tabs.addTab(bundle.getString("ProcessSourcePropertyTab.Title.txt"),
        new ProcessSourcePropertyTab(m_metadata,true,"true"));
        tabs.addTab(bundle.getString("WANotesPropertyTab.Title.txt"),
        new WANotesPropertyTab(m_metadata));

        // When this inherited flag is false, the returned group holds just the four tabs added
        // above.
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
