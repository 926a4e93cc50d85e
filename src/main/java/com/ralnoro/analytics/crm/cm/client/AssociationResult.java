/*
 * Pair returned by AssociationHelper.createAssociation: the association now held in the list, and
 * whether this call added it (false when an equal one was already present). Its setters are
 * private, so values are fixed at construction.
 */
package com.ralnoro.analytics.crm.cm.client;

public class AssociationResult  {
   
    private AssociationDO association;
    private boolean justAdded;
    
    public AssociationResult(AssociationDO association,
            boolean justAdded) {
        
        setAssociation( association );
        setJustAdded( justAdded );
    }

    public AssociationDO getAssociation() {
        return association;
    }
    
    public boolean isJustAdded() {
        return justAdded;
    }
    
    private void setAssociation(AssociationDO association) {
        this.association = association;
    }

    private void setJustAdded(boolean justAdded) {
        this.justAdded = justAdded;
    }
}
