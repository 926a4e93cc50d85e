/*
 * Holds a scenario's suppression rules as a live list and a list of removed rules, along with a
 * selection flag and a flag that marks whether that selection changed. Whether the model is dirty
 * is worked out from the live rules, and resetIds gives each live rule the id -1.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.model.ISelectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppression Rules Model Class
 * 
 * 
 */
public class SuppressionRulesModel implements IDirtyState, Serializable,
		ISelectable {

	private static final long serialVersionUID = 1L;

	private boolean selected = true;

	private boolean selectedStatusDirty = false;

	private List<SuppressionRule> entries = new ArrayList<SuppressionRule>();

	private List<SuppressionRule> deletedEntries = new ArrayList<SuppressionRule>();

	/** Create an initialized SuppressionRulesModel object. */
	public SuppressionRulesModel() {
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelectedStatusDirty() {
		return this.selectedStatusDirty;
	}

	public void setSelectedStatusDirty(boolean selectedStatusDirty) {
		this.selectedStatusDirty = selectedStatusDirty;
	}

	public List<SuppressionRule> getEntries() {
		return this.entries;
	}

	public void setEntries(List<SuppressionRule> suppressionRules) {
		this.entries = suppressionRules;
	}

    public List<SuppressionRule> getDeletedEntries() {
        return this.deletedEntries;
    }

    public void setDeletedEntries(List<SuppressionRule> deletedEntries) {
        this.deletedEntries = deletedEntries;
    }

	/**
	 * Reset the ids of the suppression rules.
	 */
	public void resetIds() {

		// Only the live entries get id -1; rules in deletedEntries keep their ids.
		for (int i = 0; i < getEntries().size(); i++) {

			SuppressionRule rule = getEntries().get(i);
			
			rule.setId(-1);
		}
	}

	/**
	 * @see com.ralnoro.analytics.mo.model.IDirtyState#setDirty(boolean)
	 */
	public void setDirty(boolean dirty) {
	}

	/**
	 * @see com.ralnoro.analytics.mo.model.IDirtyState#isDirty()
	 */
	public boolean isDirty() {

		// Returns true as soon as one live rule reports dirty, and false for an empty list.
		// setDirty does nothing, and neither the selection flags nor the deleted rules count here.
		boolean isDirty = false;

		for (int i = 0; i < getEntries().size(); i++) {

		    SuppressionRule rule = getEntries().get(i);

			if (rule.isDirty()) {
				isDirty = true;
				break;
			}
		}

		return isDirty;
	}
}
