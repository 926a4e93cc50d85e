package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractSubstitutionPanel;

import java.util.Iterator;
import java.util.List;

/**
 * An abstract panel for substitution of values with the conditions associated
 * with the substitution. It display a table as substitution context and the
 * table for providing the contextValue for the path value on different server
 * .
 */
public abstract class AbstractServerValuesSubstitutionPanel extends AbstractSubstitutionPanel
{
    
 
    /**
     * constructor
     * 
     * @param operation
     * @param type
     * @param substitutions
     */
    public AbstractServerValuesSubstitutionPanel(ImportOperationInterface operation, SubstitutionTypeInterface type, List substitutions)
    {
        // Each substitution starts with its target context value equal to its source context
        // value, so server values carry over unless the user edits them. The list must be
        // non-null.
        super(operation, type, substitutions);
        // set the context value to be the same as the source context value
        Iterator iter = substitutions.iterator();
        while (iter.hasNext())
        {
        	SubstitutionInterface sub = (SubstitutionInterface)iter.next();
        	sub.setTargetContextValue(sub.getContextValue());
        }
    }

 
    public abstract String getHelpTopicSuffix();
	
    public abstract String getPanelTitle();
    public abstract String getPanelDescription();
    public abstract String getPanelBorderLabel();
	public abstract String getDefaultSelectionValue();
  
  
    
}
