package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bireport.models.conditions.AlertableState;

/**
 * Defines a general set of units to be used to define an interval of time.
 * These are aligned with the units in the AlertableState.
 */
public enum IntervalUnit {
	/**
	 * Milliseconds per unit, for example 3 hours is 3 times 3600000, which is 10800000.
	 */
	millisecond("millisecond", 1l), //$NON-NLS-1$
	second("second", 1000l), //$NON-NLS-1$
	minute("minute", 60000l), //$NON-NLS-1$
	hour("hour", 3600000l), //$NON-NLS-1$
	day("day", 86400000l); //$NON-NLS-1$
	
	private String tag;
	private long ms;
	private IntervalUnit(String tag, Long ms) {
		this.tag = tag;
		this.ms = ms;
	}
	public String getTag() {
		return this.tag;
	}
	public long getMilliseconds() {
		return this.ms;
	}

	/**
	 * An unknown or null tag returns null, and callers must handle that.
	 */
	public static IntervalUnit lookup(String tag) {
		for (IntervalUnit q : IntervalUnit.values()) {
			if (q.getTag().equals(tag)) {
				return q;
			}
		}
		return null;
	}
	/**
	 * Matching is by tag text, so the tags of AlertableState units must spell these names exactly.
	 */
	public static IntervalUnit lookup(AlertableState.UnitProperty alertableStateUnit) {
		for (IntervalUnit q : IntervalUnit.values()) {
			if (q.getTag().equals(alertableStateUnit.getTag())) {
				return q;
			}
		}
		return null;
	}
}
