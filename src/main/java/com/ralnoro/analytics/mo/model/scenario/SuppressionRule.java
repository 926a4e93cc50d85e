package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.ISelectable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

import java.io.Serializable;

/**
 * Model class for Suppression Rules for a particular scenario.
 * 
 * 
 */
public class SuppressionRule extends PersistantModel implements Serializable,
		ICopyable, INameable, ISelectable {

	private static final long serialVersionUID = 1L;

	/**
	 * New rules start out selected.
	 */
	private boolean selected = true;

	private String name = "";

	private MeasureFilter customerFilter = new MeasureFilter();

	private MeasureFilter communicationFilter = new MeasureFilter();

	/**
	 * The copy keeps the same id, and both filters are copied so the copy's rules can be edited
	 * independently. The filters must be non-null here.
	 */
	public ICopyable copy() {

		SuppressionRule copy = new SuppressionRule();

		copy.setId(getId());
		copy.name = name;
		copy.selected = selected;
		copy.customerFilter = customerFilter.copy();
		copy.communicationFilter = communicationFilter.copy();

		return copy;
	}

	public MeasureFilter getCommunicationFilter() {
		return this.communicationFilter;
	}

	public void setCommunicationFilter(MeasureFilter commFilter) {
		this.communicationFilter = commFilter;
	}

	public MeasureFilter getCustomerFilter() {
		return this.customerFilter;
	}

	/**
	 * Setting a null filter makes copy, isMeasureUsed and updateNewMeasureIdIfUsed throw
	 * NullPointerException.
	 */
	public void setCustomerFilter(MeasureFilter customerFilter) {
		this.customerFilter = customerFilter;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

    /**
     * Checks if the measure is being used in the suppression rules.
     * @param measure IMeasure measure
     * @return boolean true if the measure is used
     */
    public boolean isMeasureUsed(IMeasure measure) {
        return this.customerFilter.isMeasureUsedInRules(measure) || this.communicationFilter.isMeasureUsedInRules(measure);
    }

    /**
     * Updates new measure ids if the rules are using it.
     * @param measure IMeasure measure
     */
    public void updateNewMeasureIdIfUsed(IMeasure measure) {
    	// Both filters are always updated; there is no short-circuit here, unlike isMeasureUsed.
    	getCustomerFilter().updateNewMeasureIdIfUsed(measure);
    	getCommunicationFilter().updateNewMeasureIdIfUsed(measure);
    }
}
