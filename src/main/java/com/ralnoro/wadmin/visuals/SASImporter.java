package com.ralnoro.wadmin.visuals;

import com.ralnoro.wadmin.plugins.AbstractSourceDesigner;
import com.ralnoro.workspace.WATransitionWizardModel;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.visuals.WizardFinishTab;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The <code>SASImporter</code> class handles all events for
 * importing SAS data into the Data Warehouse
 *
 */
public class SASImporter  extends AbstractSourceDesigner {
    private static WAdminResource bundle = WAdminResource.getBundle(SASImporter.class);
    
    /** The string name of the DB Library Information wizard page */
    protected String m_LIBRARY_TAB;
    
    /** The string name of the Define Tables wizard page */
    protected String m_TABLES_TAB;
    
    /** The string name of the Finish tab */
    protected final String m_FINISH_TAB = "SASImportertab4";
    
    /** The string name tooltip */
    protected String m_tooltip;
    
    /** The string name category */
    protected String m_category;
    
    /** The string engine type */
    protected String m_strEngine;
    
    /** The string name */
    protected String m_name;
    
    /** The library wizard tab */
    protected DBMSConnectWizardTab m_libraryTab;
    
    /** The DefineTablesWizardSASTab */
    protected DefineTablesWizardTab m_tablesTab;
    
    /** The finishing wizard tab to summarize action */
    protected WizardFinishTab m_finishTab;
    
    /** The Wizard Dialog */
    protected WAWizardDialog m_wizardDialog;
    
    /** The Wizard Model */
    protected WATransitionWizardModel m_wizardModel;

    /** The image icon */
    protected ImageIcon m_icon;
    
    /**
     * Constructor for creating the <code>SASImporter</code> class
     */
    public SASImporter() {
       // initPlugin runs from the constructor, so the name, icon, tooltip and transition list
       // exist before any wizard is built. Transitions are only marked as added after
       // initializeWizard.
       initPlugin();
       setTransitionsAdded(false);
   }

    /**
     * Called to create the wizard panels
     */
    public void initPlugin() {
        
        // set the name of this wizard tab
        // slot 0 - startup tab name
        // slot 1 - transition name (e.g. NEXT, BACK)
        // slot 2 - the tab name to move to based on the transition name (e.g. NEXT -> DefineTableTab1)
        m_LIBRARY_TAB = "SASImportertab1";
        // The tab IDs must be set before the transition table below is built, since the table
        // copies whatever these fields hold at that moment.
        m_TABLES_TAB = "SASImportertab2";
        
        // Each row is {from tab, transition, to tab}. Library goes NEXT to tables, and tables go
        // NEXT to finish. The finish tab has no outgoing row, so it ends the wizard.
        String[][] standardTransitionList =  {
             {m_LIBRARY_TAB, "NEXT", m_TABLES_TAB},
             {m_TABLES_TAB, "NEXT", m_FINISH_TAB}
        };
        
        m_transitionList = standardTransitionList;
        m_name = bundle.getString("SASImporter.pluginname.notrans");
        m_icon = bundle.getImageIcon("SASImporter.image");
        m_tooltip = bundle.getString("SASImporter.ToolTip.txt");
    }
    

    /**
     * Creates the wizard tabs and adds the transitions to the wizard model.
     *
     * @param wizardDialog
     * @param wizardModel
     */
    @Override
    public boolean initializeWizard(WAWizardDialog wizardDialog, WATransitionWizardModel wizardModel) {
        // The dialog must be stored before the create methods run, because each of them adds its
        // tab through m_wizardDialog.
        m_wizardDialog = wizardDialog;
        m_wizardModel = wizardModel;
       
        // The tabs are created and registered with the dialog before the transitions are added to
        // the model, so every tab ID a transition names is already present.
        createLibraryTab();
        createTablesTab();
        createFinishTab();
       
        m_wizardModel.addTransitions(getTransitions());
                
        setTransitionsAdded(true);
        
        return true;
    }

    /**
     * Returns a string which is the tab ID of the last tab
     * @return String the tab id
    */
    @Override
    public String getFinishTabName() {
        return m_FINISH_TAB;
    }

    /**
     * Create the library wizard tab
     */
    protected void createLibraryTab() {

        ImageIcon image = bundle.getImageIcon("SourceDesigner.ConnectInfo.image");

        m_libraryTab = new DBMSLibraryConnectWizardTab("SAS", bundle.getString("SASConnectWizardTab.Description.txt"));
        m_libraryTab.setHelpTopic("saslib_select_win");

        m_wizardDialog.addTab(bundle.getString("SASConnectWizardTab.Title.txt"), m_LIBRARY_TAB, m_libraryTab, "wa_source_connectInfo.gif", image, false);
    }

    /**
     * Create the tables wizard tab
     */
    protected void createTablesTab() {
        
        ImageIcon image = bundle.getImageIcon("SourceDesigner.SelectTable.image");

        // create the panel
        m_tablesTab = new DefineTablesWizardSASTab();
        m_wizardDialog.addTab(bundle.getString("DefineTablesWizardTab.Title.txt"), m_TABLES_TAB, m_tablesTab, "gen_select_table.gif", image, false);
    }

    /**
     * Create the final wizard tab
     */
    protected void createFinishTab() {
        
        ImageIcon image = bundle.getImageIcon("SourceDesigner.FinishTab.image");

        // create the panel
        m_finishTab = new WizardFinishTab();

        // Only the finish tab passes true as the last addTab argument. The library and tables tabs
        // pass false.
        m_wizardDialog.addTab(bundle.getString("FinishTab.Title.txt"), m_FINISH_TAB, m_finishTab, "gen_summary.gif", image, true);
    }

    /**
     * @return String the name of the first tab in the list
     */
    @Override
    public String getInitialTabName() {
        return m_LIBRARY_TAB;
    }

    /**
     * @return String[] the names of the last tabs
    */
    public String[] getLastTabNames(){
       // A new one-element array is built on each call, so callers can change it without touching
       // this object.
       String[] value = { m_FINISH_TAB };
       return value;
     }

    /**
     * @return String the tooltip
     */
    @Override
    public String getToolTip()
    {
        return m_tooltip;
    }

    @Override
    public boolean isEngineSupported(String strEngine)
    {
        // The check ignores case, so "v9" and "V9" both match. Any engine outside this six-name
        // list is rejected. A null strEngine throws NullPointerException.
        if( !(strEngine.equalsIgnoreCase("SAS") ||
              strEngine.equalsIgnoreCase("BASE") ||
              strEngine.equalsIgnoreCase("V7")  ||
              strEngine.equalsIgnoreCase("V701")  ||
              strEngine.equalsIgnoreCase("V8")  ||
              strEngine.equalsIgnoreCase("V9")
            ))
            return false;
        return true;
    }

    /**
     * @return the string value of the named tab
     */
    @Override
    public String getTabNameForConstant(int tabConstant) {

        String tabName = null;
        // The tab constants are 1, 2 and 4. Any other value, including 3, returns null.
        switch(tabConstant) {
            case 1:
                tabName = m_LIBRARY_TAB;
                break;
            case 2:
                tabName = m_TABLES_TAB;
                break;
            case 4:
                tabName = m_FINISH_TAB;
                break;
        }
        return tabName;
    }

    /**
     * @param tabConstant int the tab identifier
     * @param propertyName String the name of the property
     * @param propertyValue Object the name of the value
     */
    @Override
    public void setTabProperty(int tabConstant, String propertyName, Object propertyValue) {
        // The constants map as in getTabNameForConstant, and any other value is silently ignored.
        // This must run after initializeWizard, because the tab fields are null until then.
        switch(tabConstant) {
            case 1:
                m_libraryTab.setTabProperty(propertyName, propertyValue);
                break;
            case 2:
                m_tablesTab.setTabProperty(propertyName, propertyValue);
                break;
            case 4:
                m_finishTab.setTabProperty(propertyName, propertyValue);
                break;
            default:
        }
    }

    /**
     * @return String the name
     */
    @Override
    public String getName() {
        return m_name;
    }
    
    /**
     * Sets the name
     */ 
    public void setName(String name) {
        m_name = name;
    }

    /**
     * @return String the category
     */
    @Override
    public String getCategory()
    {
        // This always returns an empty string. m_category is never read here.
        return "";
    }

    /**
     * @return Icon the icon
     */
    @Override
    public Icon getIcon()
    {
      return m_icon;
    }

    /**
     * @return String the description
     */
    @Override
    public String getDescription() {
        return bundle.getString("SASImporter.description.txt");
    }

    /**
     * Take care of cleanup
     */
    public void dispose() {
        
    }
  
}
