/*
 * Maps the two evaluation-control tags to constants; each lookup scans values() comparing tags and
 * returns null when none matches.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bireport.models.conditions.AlertableState;

public enum QueryEvaluationControl {
	systemControlled("systemControlled"), //$NON-NLS-1$
	fixedInterval("fixedInterval"); //$NON-NLS-1$
	
	String tag;
	private QueryEvaluationControl(String tag) {
		this.tag = tag;
		
	}
	public String getTag() {
		return tag;
	}
	public static QueryEvaluationControl lookup(String tag) {
		for (QueryEvaluationControl q : QueryEvaluationControl.values()) {
			{
				if (q.getTag().equals(tag)) {
					return q;
				}
			}
		}
		return null;
	}
	/**
	 * The tag is read from the property first, so a null property throws instead of returning
	 * null.
	 */
	public static QueryEvaluationControl lookup(AlertableState.StrategyProperty tag) {
		for (QueryEvaluationControl q : QueryEvaluationControl.values()) {
			{
				if (q.getTag().equals(tag.getTag())) {
					return q;
				}
			}
		}
		return null;
	}

}
