package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;

import java.util.List;

/**
 * This class is the substitution panel used in relation to directory path substitutions. 
 * @see AbstractPathSubstitutionPanel 
 */
public class DirectoryPathSubstitutionPanel extends AbstractPathSubstitutionPanel {

  /**
   * Warnings the user suppresses under this key are hidden only for directory paths, not for file
   * paths.
   */
  private static final String VALIDATION_KEY = "DIRECTORY_PATH_VALIDATION_KEY";      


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
    public DirectoryPathSubstitutionPanel(ImportOperationInterface importOperation, 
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
        return "directorypathwin";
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
      	return RB.getStringResource("DirectoryPathSubstitutionPanel.BorderTitle.txt");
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
        return RB.getStringResource("DirectoryPathSubstitutionPanel.Desc.txt");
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
        return RB.getStringResource("DirectoryPathSubstitutionPanel.Title.txt");
    }

    /**
     * Returns an int representing the path type.   
     * 
     * @see AbstractPathSubstitutionPanel#getPathType() 
     *      getPathType()
     * @return
     *             0, the directory path type
     */
    public int getPathType()
    {
        // 0 marks a directory path, and FilePathSubstitutionPanel uses 1 for a file path. The base
        // panel relies on these values.
        return 0;
    }
    
    
    /* (non-Javadoc)
     * 
     * @see com.ralnoro.metadata.logical.server.AbstractPathSubstitutionPanel#displayValidationWarningMessage(java.lang.String)
     */
    protected boolean displayValidationWarningMessage(String message) 
    {
        // Uses a suppressible message, so the user can turn off repeated path warnings.
        return displaySuppressibleWarningMessage( message, VALIDATION_KEY);
    }
    
}
