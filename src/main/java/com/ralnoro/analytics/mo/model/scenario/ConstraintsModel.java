package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.ISelectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the scenario's constraints, split into the current entries and those deleted since
 * loading. The model-level selected flag gates the constraint checks, so a deselected model
 * reports itself unconstrained even when its entries are active.
 */
public class ConstraintsModel implements IDirtyState, Serializable, ISelectable
{
    private static final long serialVersionUID = 1L;
    private boolean selected = true;
    private boolean selectedStatusDirty;

    private List<Constraint> entries = new ArrayList<Constraint>();
    private List<Constraint> deletedEntries = new ArrayList<Constraint>();

    /**
    * Returns <code>true</code> if the model is selected and one or more constraints are active.
    * @return boolean true if the model is selected and one or more constraints are active
    */   
    public boolean isConstrained()
    {
        // Both conditions must hold, so an empty entry list or a deselected model yields false.
        boolean constrained = isSelected() && containsActiveConstraints();
        return constrained;
    }

    /**
    * Returns <code>true</code> if the model is selected and an aggregate constraint is active.
    * @return boolean true if the model is selected and an aggregate constraint is active
    */   
    public boolean isConstrainedByAggregateConstraint()
    {
        boolean constrained = isSelected() && containsActiveAggregateConstraints();
        return constrained;
    }

    /**
    * Returns <code>true</code> if the model contains one or more active constraints.
    * @return boolean true if the model contains one or more active constraints
    */   
    public boolean containsActiveConstraints()
    {
        boolean containsActiveConstraints = false;

        // Stops at the first selected entry, so the cost depends on where the first active
        // constraint sits.
        for ( int i = 0; i < getEntries().size(); i++ )
        {
            Constraint constraint = getEntries().get(i);
            if ( constraint.isSelected() )
            {
                containsActiveConstraints = true;
                break;
            }
        }
        return containsActiveConstraints;
    }

    /**
    * Returns <code>true</code> if the model contains one or more active aggregate constraints.
    * @return boolean true if the model contains one or more active aggregate constraints
    */   
    public boolean containsActiveAggregateConstraints()
    {
        boolean containsActiveAggregateConstraints = false;

        for ( int i = 0; i < getEntries().size(); i++ )
        {
            Constraint constraint = getEntries().get(i);
            // Each selected entry must have a non-null scope or this call throws.
            if ( constraint.isSelected() && constraint.getConstraintScope().isAggregate())
            {
                containsActiveAggregateConstraints = true;
                break;
            }
        }
        return containsActiveAggregateConstraints;
    }

    /**
     * Returns the live list, so callers that add to it change this model directly.
     */
    public List<Constraint> getDeletedEntries()
    {
        return deletedEntries;
    }
    public void setDeletedEntries( List<Constraint> deletedEntries )
    {
        this.deletedEntries = deletedEntries;
    }
    /**
     * Returns the live list rather than a copy, so every filter method below sees changes made
     * through it.
     */
    public List<Constraint> getEntries()
    {
        return entries;
    }

    /**
     * Returns all pre-populated constraints including edited ones.
     * @return List of prepopulated constraint entries
     */
    public List<Constraint> getPrepopulatedConstraints()
    {
        return getPrepopulatedConstraints(true);
    }

    /**
     * Returns pre-populated constraints.  Specify to include or exclude edited constraints.
     * @param includeEdited true to include edited constraints
     * @return List of prepopulated constraint entries
     */
    public List<Constraint> getPrepopulatedConstraints( boolean includeEdited )
    {
        List<Constraint> prepopulatedConstraints = new ArrayList<Constraint>();

        // Keeps entry order. When includeEdited is false, edited prepopulated entries are dropped.
        // For example, with three prepopulated entries of which one is edited, the result holds
        // two.
        for ( Iterator<Constraint> iterator = entries.iterator(); iterator.hasNext(); )
        {
            Constraint constraint = iterator.next();
            if ( constraint.isPrepopulated() && ( includeEdited || !constraint.getPrepopulated().isPrepopulatedEdited()) )
            {
                prepopulatedConstraints.add( constraint );
            }
        }
        return prepopulatedConstraints;
    }

    /**
     * Returns pre-populated edited constraints
     * @return List of prepopulated constraints
     */
    public List<Constraint> getPrepopulatedEditedConstraints()
    {
        List<Constraint> prepopulatedConstraints = new ArrayList<Constraint>();

        for ( int i = 0; i < entries.size(); i++ )
        {
            Constraint constraint = entries.get(i);

            // Unlike the other filters, this one does not check isPrepopulated first. It needs a
            // non-null Prepopulated on every entry.
            if ( constraint.getPrepopulated().isPrepopulatedEdited() )
            {
                prepopulatedConstraints.add( constraint );
            }
        }
        return prepopulatedConstraints;
    }

    /**
     * Returns the non-prepopulated constraints.
     * @return List of non-prepopulated constraints
     */
    public List<Constraint> getNonPrepopulatedConstraints()
    {
        List<Constraint> nonPrepopulatedConstraints = new ArrayList<Constraint>();

        for ( int i = 0; i < entries.size(); i++ )
        {
            Constraint constraint = entries.get(i);

            if ( !constraint.isPrepopulated() )
            {
                nonPrepopulatedConstraints.add( constraint );
            }
        }
        return nonPrepopulatedConstraints;
    }

    public void setEntries( List<Constraint> entries )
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
     * Sets every id to -1, which presumably marks the entries as not yet stored. The deleted
     * entries keep their ids.
     */
    public void resetIds()
    {
        for ( int i = 0; i < getEntries().size(); i++ )
        {
            Constraint constraint = getEntries().get(i);
            constraint.setId( -1 );
        }
    }

    //===== Interface Overrides ===== //

    /**
    * Returns <code>true</code> if any of the constraints have been edited / changed.
    * @return boolean true if any of the constraints have been edited / changed
    */
    public boolean isDirty()
    {
        // Dirty only if some entry is dirty. Changes to the selected flag and deletions are not
        // counted here; selection changes are tracked separately by selectedStatusDirty.
        boolean isDirty = false;

        for ( int i = 0; i < getEntries().size(); i++ )
        {
            Constraint constraint = getEntries().get(i);
            if ( constraint.isDirty() )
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

    //=== End Interface Overrides === //

    public void setConstraintsWithIdsInfeasible(int[] infeasibleConstraintIds)
    {
        // A null or empty array changes nothing. Flags already set are never cleared here, so
        // entries not listed keep any earlier infeasible mark.
        if (infeasibleConstraintIds != null && infeasibleConstraintIds.length > 0)
        {
            for ( int i = 0; i < getEntries().size(); i++ )
            {
                Constraint constraint = getEntries().get(i);
                // Matching is by id, so entries whose id has been reset to -1 match only a -1 in
                // the array.
                for(int j = 0; j < infeasibleConstraintIds.length; j++)
                {
                    if (constraint.getId() == infeasibleConstraintIds[j])
                    {
                        constraint.setInfeasible(true);
                        break;
                    }
                }
            }
        }
    }
}
