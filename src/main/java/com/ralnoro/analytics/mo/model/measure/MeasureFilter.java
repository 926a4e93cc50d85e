/*
 * Models a measure defined by an ordered list of filter rules rather than an expression, reporting
 * itself as a filter with a numeric value type and an empty value. Rules are sorted by row index
 * when set, copy duplicates each rule, and the name-based methods find and update the measures
 * those rules point to.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.PersistantModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MeasureFilter extends PersistantModel 
		implements IMeasure, INameable {
	private static final long serialVersionUID = 1L;

	private int cacheId = -1;

	private String name = "";

	private MeasureFilterType type = MeasureFilterType.CUSTOMER;

	private List<MeasureFilterRule> rules = new ArrayList<MeasureFilterRule>();

	private boolean selectedSolutionVariable = false;

	@Override
	public boolean isFilterMeasure() {
		return true;
	}

	@Override
	public MeasureValueType getValueType() {
		return MeasureValueType.NUMERIC;
	}

	/**
	 * Each rule is copied with its own copy method, giving new rule objects in a new list, but
	 * those copies still point at the same measure objects.
	 */
	public MeasureFilter copy() {
		MeasureFilter copy = new MeasureFilter();
		copy.setId(this.getId());
		copy.setCacheId(cacheId);
		copy.name = this.name;
		copy.type = this.type;

		// copy filter rules
		copy.rules = new ArrayList<MeasureFilterRule>();
		for (int i = 0; i < rules.size(); i++) {
			MeasureFilterRule rule = rules.get(i);
			copy.rules.add(rule.copy());
		}

		return copy;
	}

	public int getCacheId() {
		return cacheId;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MeasureFilterRule> getRules() {
		return rules;
	}

	/**
	 * Sorts the given list in place by ascending row index and keeps it, so the caller's list is
	 * reordered too; indexes 2, 0, 1 end up as 0, 1, 2, and a null list makes the sort throw.
	 */
	public void setRules(List<MeasureFilterRule> rules) {
		this.rules = rules;
		// sort by row order ascending
		Collections.sort(rules, new Comparator<MeasureFilterRule>() {
			public int compare(MeasureFilterRule rule1, MeasureFilterRule rule2) {
				return Integer.valueOf(rule1.getRowIndex()).compareTo(
						Integer.valueOf(rule2.getRowIndex()));
			}
		});
	}

	public MeasureFilterType getType() {
		return type;
	}

	public void setType(MeasureFilterType type) {
		this.type = type;
	}

	public String getValue() {
		return "";
	}

	public String[] getDistinctCharacterValuesAsStrings() {
		return null;
	}

	public String toString() {
		return this.getName() + "-" + this.getValue();
	}

	/**
	 * Matches by name, not id, and stops at the first rule whose measure has that name; each rule
	 * needs a measure set.
	 */
	public boolean isMeasureUsedInRules(IMeasure measure) {
		boolean found = false;

		for (int i = 0; i < rules.size(); i++) {
			MeasureFilterRule rule = rules.get(i);
			if (rule.getMeasure().getName().equals(measure.getName())) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * For every rule whose measure has the given name, copies that measure's id onto it, casting
	 * by isFilterMeasure to reach setId; since copied rules share measures, filters copied earlier
	 * see the change too.
	 */
	public void updateNewMeasureIdIfUsed(IMeasure measure) {
		for (int i = 0; i < rules.size(); i++) {
			MeasureFilterRule rule = rules.get(i);
			IMeasure examinedMeasure = rule.getMeasure();
			if (examinedMeasure.getName().equals(measure.getName())) {
				if (examinedMeasure.isFilterMeasure()) {
					((MeasureFilter) examinedMeasure).setId(measure.getId());
				} else {
					((Measure) examinedMeasure).setId(measure.getId());
				}
			}
		}
	}

	public boolean isSelectedSolutionVariable() {
		return selectedSolutionVariable;
	}

	public void setSelectedSolutionVariable(boolean selectedSolutionVariable) {
		this.selectedSolutionVariable = selectedSolutionVariable;
	}

	public boolean isActiveCustomerAttribute() {
		return false;
	}
}
