package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.ISelectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Model to hold the scenario's contact policies.
 */
public class ContactPoliciesModel implements IDirtyState, Serializable, ISelectable
{
    private static final long serialVersionUID = 1L;

    /**
     * A deselected model still keeps its entries; only the flag changes.
     */
    private boolean selected = true;
    private boolean selectedStatusDirty;

    private List<ContactPolicy> entries = new ArrayList<ContactPolicy>();
    private List<ContactPolicy> deletedEntries = new ArrayList<ContactPolicy>();

    /**
     * Returns the live list, so changes made through it change this model.
     */
    public List<ContactPolicy> getDeletedEntries()
    {
        return deletedEntries;
    }
    public void setDeletedEntries( List<ContactPolicy> deletedEntries )
    {
        this.deletedEntries = deletedEntries;
    }
    /**
     * Returns the live list rather than a copy, so every filter method below sees changes made
     * through it.
     */
    public List<ContactPolicy> getEntries()
    {
        return entries;
    }
    
    /**
     * Returns all pre-populated contact policies including edited ones.
     * @return List of prepopulated contact policies
     */
    public List<ContactPolicy> getPrepopulatedContactPolicies()
    {
        return getPrepopulatedContactPolicies(true);
    }
    
    /**
     * Returns pre-populated contact policies.  Specify to include or exclude edited contact policies. 
     * @param includeEdited true to include edited contact policies
     * @return List of prepopulated contact policies
     */
    public List<ContactPolicy> getPrepopulatedContactPolicies( boolean includeEdited )
    {
        List<ContactPolicy> prepopulatedContactPolicies = new ArrayList<ContactPolicy>();

        // Keeps entry order. When includeEdited is false, edited prepopulated policies are
        // excluded.
        for ( Iterator<ContactPolicy> iterator = entries.iterator(); iterator.hasNext(); )
        {
            ContactPolicy contactPolicy = iterator.next();
            if ( contactPolicy.isPrepopulated() && ( includeEdited || !contactPolicy.getPrepopulated().isPrepopulatedEdited() ) )
            {
                prepopulatedContactPolicies.add( contactPolicy );
            }
        }
        return prepopulatedContactPolicies;
    }

    /**
     * Returns pre-populated edited contact policies
     * @return List of prepopulated contact policies
     */
    public List<ContactPolicy> getPrepopulatedEditedContactPolicies()
    {
        List<ContactPolicy> prepopulatedContactPolicies = new ArrayList<ContactPolicy>();

        for ( int i = 0; i < entries.size(); i++ )
        {
            ContactPolicy contactPolicy = entries.get(i);

            // Does not check isPrepopulated first, so every entry needs a non-null Prepopulated.
            if ( contactPolicy.getPrepopulated().isPrepopulatedEdited() )
            {
                prepopulatedContactPolicies.add( contactPolicy );
            }
        }
        return prepopulatedContactPolicies;
    }

    /**
     * Returns the non-prepopulated contact policies.
     * @return List of non-prepopulated contact policies
     */
    public List<ContactPolicy> getNonPrepopulatedContactPolicies()
    {
        List<ContactPolicy> nonPrepopulatedContactPolicies = new ArrayList<ContactPolicy>();

        for ( int i = 0; i < entries.size(); i++ )
        {
            ContactPolicy contactPolicy = entries.get(i);

            if ( !contactPolicy.isPrepopulated() )
            {
                nonPrepopulatedContactPolicies.add( contactPolicy );
            }
        }
        return nonPrepopulatedContactPolicies;
    }

    public void setEntries( List<ContactPolicy> entries )
    {
        this.entries = entries;
    }
    public boolean isSelected()
    {
        return selected;
    }
    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }
    public boolean isSelectedStatusDirty()
    {
        return selectedStatusDirty;
    }
    public void setSelectedStatusDirty( boolean selectedStatusDirty )
    {
        this.selectedStatusDirty = selectedStatusDirty;
    }

    /**
     * Only the current entries are reset; the deleted entries keep their ids.
     */
    public void resetIds()
    {
        for ( int i = 0; i < getEntries().size(); i++ )
        {
            ContactPolicy contactPolicy = entries.get(i);

            contactPolicy.setId( -1 );
        }
    }

    //===== Interface Overrides ===== //

    /**
    * Returns <code>true</code> if any of the contact policies have been edited / changed.
    * @return boolean true if any of the contact policies have been edited / changed
    */
    public boolean isDirty()
    {
        // True as soon as one policy is dirty. Selection changes and deletions are not counted
        // here.
        boolean isDirty = false;

        for ( int i = 0; i < getEntries().size(); i++ )
        {
            ContactPolicy contactPolicy = getEntries().get(i);
            if ( contactPolicy.isDirty() )
            {
                isDirty = true;
                break;
            }
        }
        return isDirty;
    }

    /**
    * Performs no function; not intended to be called.
    * @param dirty not used
    */
    public void setDirty( boolean dirty )
    {
    }

    //===== End Interface Overrides ===== //

}
