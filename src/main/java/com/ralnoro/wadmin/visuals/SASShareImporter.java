package com.ralnoro.wadmin.visuals;

import com.ralnoro.workspace.WAdminResource;

import javax.swing.ImageIcon;

/**
 *  This class provides an example of how developers can add their own
 * imports to table designer and still leverage from SAS Metadata.
 */
public class SASShareImporter extends SASImporter
{
    // Used to get access to all property resources
    private static WAdminResource  bundle = WAdminResource.getBundle(SASShareImporter.class);
    /**
     *	Initializes the plugin name, icon, tooltip, category and
     * wizard tab workflow.
     *
     */
    public void initPlugin()
    {
        // Set up workflow -- Use wizard association property values to identify the order of
        // wizard tabs and flow control
        m_LIBRARY_TAB = "SASShareImportertab1";
        // These tab ids are the keys used both in the transition list and in the addTab calls, so
        // they must match in both places.
        m_TABLES_TAB = "SASShareImportertab2";

        // define the workflow logic: library tab -> tables tab -> tab4
        String[][] standardTransitionList = {
                { m_LIBRARY_TAB, "NEXT", m_TABLES_TAB },
                { m_TABLES_TAB, "NEXT", "SASImportertab4" } };

        // Flow is library tab, then tables tab, then "SASImportertab4"; each row is from-tab,
        // action, to-tab.
        m_transitionList = standardTransitionList;

        // Lookup the plugin name in the resource bundle--do NOT hard code strings here otherwise we can't easily translate
        // our code. If you have a name that should not be translated, place a .notrans at the end of the name.
        m_name = bundle.getString("SASShareImporter.pluginname.notrans");

        // Lookup the icon name in the resource bundle. Substitute the actual default icon name but do NOT change the key
        m_icon =  bundle.getImageIcon("SASShareImporter.image");

        // Lookup the tooltip in the resource bundle. Substitute the actual default tooltip but do NOT change the key
        m_tooltip = bundle.getString("SASShareImporter.ToolTip.txt");

        // No category for this importer.
        m_category = "";
    }

    /**
     * This method is used for displaying help information in a dialog.
     */
    public String getDescription()
    {
        return bundle.getString("SASShareImporter.description.txt");
    }

    /**
     *	This Importer is only enabled for the REMOTE engine libnames.
     */
    public boolean isEngineSupported(String sEngine)
    {
        // The match ignores case, so "remote" is accepted too; a null engine name would throw
        // here.
        if (sEngine.equalsIgnoreCase("REMOTE"))
            return true;
        else return false;
    }

    /**
     *	This method should be overriden to create a custom DBMS LibraryConnect wizard tab. It provides an example of how to inject
     * customer wizard tabs into table designer to support a non supported DBMS tab.
     */
    protected void createLibraryTab()
    {
        // Create a library tab from the metadata
        ImageIcon image = bundle.getImageIcon("SourceDesigner.ConnectInfo.image");
        // The library tab is built from metadata for the "SASShare" type, with the same
        // description and help topic as SASShareConnectWizardTab.
        m_libraryTab = new DBMSLibraryConnectWizardTab("SASShare", bundle.getString("SASShareConnectWizardTab.Description.txt"));
        // The help topic is set before the tab is added to the wizard.
        m_libraryTab.setHelpTopic("sas_share_win");

        // Add the new tab into the Importer wizard
        m_wizardDialog.addTab(bundle.getString("SASShareConnectWizardTab.Title.txt"),
                              m_LIBRARY_TAB,
                              m_libraryTab,
                              "wa_source_connectInfo.gif",
                              image,
                              false);
    }
    /**
     *	This method should be overriden to create your SASDefineTables wizard tab. It provides an example of how to inject
     * customer wizard tabs into table designer to support a non supported DBMS tab.
     */
    protected void createTablesTab()
    {
        // Create a tables tab
        ImageIcon image = bundle.getImageIcon("SourceDesigner.SelectTable.image");
        // The tables tab is registered under m_TABLES_TAB so the transition from the library tab
        // can reach it.
        m_tablesTab = new DefineTablesWizardSASShareTab();

        // Add the new tab into the Importer wizard
        m_wizardDialog.addTab(bundle.getString("DefineTablesWizardTab.Title.txt"),
                              m_TABLES_TAB,
                              m_tablesTab,
                              "gen_select_table.gif",
                              image,
                              false);
    }

}
