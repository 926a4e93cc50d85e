package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.ISelectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockingContactPoliciesModel implements IDirtyState, Serializable, ISelectable {

    private static final long serialVersionUID = 1L;

    /**
     * A new model starts selected with no dirty selection state.
     */
    private boolean selected = true; // default selected

    private boolean selectedStatusDirty = false;

    private List<BlockingContactPolicy> entries = new ArrayList<BlockingContactPolicy>();

    private List<BlockingContactPolicy> deletedEntries = new ArrayList<BlockingContactPolicy>();

    public BlockingContactPoliciesModel() {

    }


    /**
     * @return the deletedEntries
     */
    public List<BlockingContactPolicy> getDeletedEntries() {
        return deletedEntries;
    }


    /**
     * @param deletedEntries the deletedEntries to set
     */

    public void setDeletedEntries(List<BlockingContactPolicy> deletedEntries) {
        this.deletedEntries = deletedEntries;
    }

    /**
     * @return the entries
     */
    public List<BlockingContactPolicy> getEntries() {
        return entries;
    }

    /**
     * @return the prepopulated entries, including edited ones
     */
    public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies() {
        return getPrepopulatedBlockingContactPolicies(true);
    }

    /**
     * @return the prepopulated entries; edited ones only if includeEdited is true
     */
    public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(boolean includeEdited) {

        BlockingContactPolicy contactPolicy = null;
        List<BlockingContactPolicy> prepopulatedContactPolicies = new ArrayList<BlockingContactPolicy>();

        for (int i = 0; i < entries.size(); i++) {
            contactPolicy = entries.get(i);
            if (contactPolicy.isPrepopulated()) {
                // When includeEdited is false, prepopulated entries whose prepopulated data was
                // edited are skipped.
                if (includeEdited || !contactPolicy.getPrepopulated().isPrepopulatedEdited()) {
                    prepopulatedContactPolicies.add(contactPolicy);
                }
            }
        }
        return prepopulatedContactPolicies;
    }

    /**
     * @return the prepopulated entries that were edited
     */
    public List<BlockingContactPolicy> getPrepopulatedEditedBlockingContactPolicies() {

        BlockingContactPolicy contactPolicy = null;
        List<BlockingContactPolicy> nonPrepopulatContactPolicies = new ArrayList<BlockingContactPolicy>();

        for (int i = 0; i < entries.size(); i++) {
            contactPolicy = entries.get(i);
            // Unlike the other filters, this does not check isPrepopulated first; it assumes
            // getPrepopulated() never returns null for any entry.
            if (contactPolicy.getPrepopulated().isPrepopulatedEdited()) {
                nonPrepopulatContactPolicies.add(contactPolicy);
            }
        }
        return nonPrepopulatContactPolicies;
    }

    /**
     * @return the entries that are not prepopulated
     */
    public List<BlockingContactPolicy> getNonPrepopulatedBlockingContactPolicies() {

        BlockingContactPolicy contactPolicy = null;
        List<BlockingContactPolicy> nonPrepopulatContactPolicies = new ArrayList<BlockingContactPolicy>();

        for (int i = 0; i < entries.size(); i++) {
            contactPolicy = entries.get(i);
            if (!contactPolicy.isPrepopulated()) {
                nonPrepopulatContactPolicies.add(contactPolicy);
            }
        }
        return nonPrepopulatContactPolicies;

    }

    /**
     * @param entries the entries to set
     */

    public void setEntries(List<BlockingContactPolicy> entries) {
        // Replaces the list itself; the filter methods and isDirty then read the caller's list.
        this.entries = entries;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * @return the isSelectedStatusDirty
     */
    public boolean isSelectedStatusDirty() {
        return selectedStatusDirty;
    }


    /**
     * @param selectedStatusDirty the selectedStatusDirty to set
     */

    public void setSelectedStatusDirty(boolean selectedStatusDirty) {
        this.selectedStatusDirty = selectedStatusDirty;
    }


    /**
     * Reset the IDs of all the blocking contact policies in order to be treated
     * as new entities.
     */
    public void resetIds() {

        BlockingContactPolicy contactPolicy = null;
        for (int i = 0; i < getEntries().size(); i++) {
            contactPolicy = entries.get(i);
            // An id of -1 makes each policy count as a new entity, so it is saved as a copy
            // instead of updating the original.
            contactPolicy.setId(-1);
        }

    }

    /**
     * Checks if any of the blocking contact policies are dirty
     * @return true if at least one entry is dirty
     */


    @Override
    public boolean isDirty() {

        BlockingContactPolicy contactPolicy = null;
        boolean isDirty = false;

        // Stops at the first dirty entry; an empty list is never dirty. Changes to the selected
        // state are not counted here.
        for (int i = 0; i < getEntries().size(); i++) {
            contactPolicy = entries.get(i);
            if (contactPolicy.isDirty()) {
                isDirty = true;
                break;
            }
        }

        return isDirty;
    }

    @Override
    public void setDirty(boolean dirty) {

    }
}
