package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

/**
 * Panel for file path substitutions, mirroring the directory path panel except for its keys and
 * path type 1.
 */
public class FilePathSubstitutionPanel extends AbstractPathSubstitutionPanel
{

    /**
     * File path warnings are suppressed separately from directory path warnings.
     */
    private static final String VALIDATION_KEY = "FILE_PATH_VALIDATION_KEY";

    /**
     * Constructs an instance.
     * 
     * @param importOperation
     *            The instance of <code>ImportOperationInterface</code> that represents the current
     *            import operation.
     * @param substitutionType
     *            The instance of <code>SubstitutionTypeInterface</code> that is used to create
     *            this panel.
     * @param collection
     *            A <code>List</code> of substitutions that are associated with this panel.
     */
    public FilePathSubstitutionPanel(ImportOperationInterface importOperation, 
                                     SubstitutionTypeInterface substitutionType, List collection) {
        super(importOperation, substitutionType, collection);
    }

    /**
     * Returns a String representing help content for this panel.  
     *  
     * @see AbstractPathSubstitutionPanel#getHelpTopicSuffix() 
     *      getHelpTopicSuffix()
     * @return
     *             A String representing the help content for this panel.   
     */
    public String getHelpTopicSuffix()
    {
        return "filepathwin";
    }

    /**
     * Returns a String representing the title used in the border around the edit values panel 
     * in this panel.  
     * 
     * @see AbstractPathSubstitutionPanel#getPanelBorderLabel() 
     *      getPanelBorderLabel()
     * @return
     *             A String representing the title used in the border around the edit values panel  in this panel.
     */
    public String getPanelBorderLabel()
    {
        return RB.getStringResource("FilePathSubstitutionPanel.BorderTitle.txt");
    }

    /**
     * Returns a String representing the description for this panel.  
     * 
     * @see AbstractPathSubstitutionPanel#getPanelDescription() 
     *      getPanelDescription()
     * @return
     *             A String representing the description for this panel     
     */
    public String getPanelDescription()
    {
        return RB.getStringResource("FilePathSubstitutionPanel.Desc.txt");
    }

    /**
     * Returns a String representing the title suffix used for this panel.  
     * 
     * @see AbstractPathSubstitutionPanel#getPanelTitle() 
     *      getPanelTitle()
     * @return
     *             A String representing the title used for this panel
     */
    public String getPanelTitle()
    {
        return RB.getStringResource("FilePathSubstitutionPanel.Title.txt");
    }

    /**
     * Returns an int representing the path type.   
     * 
     * @see AbstractPathSubstitutionPanel#getPathType() 
     *      getPathType()
     * @return
     *             1, the file path type
     */
    public int getPathType()
    {
        // 1 marks a file path, and the directory panel returns 0.
        return 1;
    }

    /* (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.logical.server.AbstractPathSubstitutionPanel#displayValidationWarningMessage(java.lang.String)
     */
    protected boolean displayValidationWarningMessage(String message)
    {
        // The user can suppress later path warnings under this panel's key.
        return displaySuppressibleWarningMessage( message, VALIDATION_KEY);
    }
}
