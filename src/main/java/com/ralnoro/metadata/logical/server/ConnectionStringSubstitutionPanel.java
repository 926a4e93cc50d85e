package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

/**
 * Substitution panel for connection string values. The abstract server-values panel supplies its
 * layout and behavior.
 */
public class ConnectionStringSubstitutionPanel extends AbstractServerValuesSubstitutionPanel {
    
    private static final long serialVersionUID = 1L;
    /**
     * Shown in the target combo when nothing is chosen. It is a literal and is not localized.
     */
    private static final String DEFAULT_SELECTION = "<none>";

    public ConnectionStringSubstitutionPanel( ImportOperationInterface importOperation, 
                                              SubstitutionTypeInterface substitutionType, 
                                              List subCollection )
    {
        super( importOperation, substitutionType, subCollection );
    }

    /**
     * This method will return the help topic name for this panel.
     * 
     * @return The helpFileName 
     *         
     *         Returns a String representing the help file name for "This Panel".  
     *            
     */
    public String getHelpTopicSuffix() {
        // A suffix to the help topic name, not a complete help topic name.
        return "connectionstr";
    }

    /**
     * This method will return the default selection value for the targetContextCombo mapping 
     * dialog.
     * 
     * @see AbstractServerValuesSubstitutionPanel#getDefaultSelectionValue() 
     *      getDefaultSelectionValue()
     *         
     * @return defaultSelectionValue
     *         The default selection value used in the targetContextCombo. 
     */
    public String getDefaultSelectionValue() {
        return DEFAULT_SELECTION;
    }

    /**
     * This method will return the title text used in the inner border around the 
     * mapping component in the root of  ConnectionStringSubstitutionPanel. 
     * 
     * @return panelBorderText
     *         The border label text.
     */
    public String getPanelBorderLabel() {
        // Resource keys must exist in RB's bundle, because the text is looked up at run time.
        return RB.getStringResource("ConnectionStringSubstitutionPanel.BorderTitle.txt");        
    }

    /**
     * This method will return the panel description text to display at the top of the 
     * ConnectionStringSubstitutionPanel.
     * 
     * @return panelDescription
     *         The panel description text.
     */
    public String getPanelDescription() {
        return RB.getStringResource("ConnectionStringSubstitutionPanel.Desc.txt");        
    }

    /**
     * This method will return the panel title text
     * this is the panel that is displayed when this substitution type
     * is selected from the left hand menu.  
     * 
     * @return title
     *         The panel title text.
     */
    public String getPanelTitle() {
        return RB.getStringResource("ConnectionStringSubstitutionPanel.Title.txt");        
    }
}
