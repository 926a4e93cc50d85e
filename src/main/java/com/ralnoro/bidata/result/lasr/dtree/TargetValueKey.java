/*
 * Key for a target level of a decision tree node, sorted by the ratio ci, then by level, then by
 * label, with null strings before non-null ones. equals and hashCode use the same three fields, so
 * the key fits sorted and hashed collections alike. nMiss is carried along but takes no part in
 * ordering or equality.
 */
package com.ralnoro.bidata.result.lasr.dtree;

/**
 * Key of a target level in a decision tree node, ordered by the level's classification ratio and
 * then by the level, so that two levels with the same ratio stay apart.
 */
public class TargetValueKey implements Comparable<TargetValueKey> {

	private final double ci;
	private final String level;
	private final String label;
	private final int nMiss;

	public TargetValueKey(double ci, String level, String label) {
		// The three-argument form sets nMiss to 0.
		this(ci, level, label, 0);
	}

	public TargetValueKey(double ci, String level, String label, int nMiss) {
		this.ci = ci;
		this.level = level;
		this.label = label;
		this.nMiss = nMiss;
	}

	public double getCi() {
		return ci;
	}

	public String getLevel() {
		return level;
	}

	public String getLabel() {
		return label;
	}

	public int getNMiss() {
		return nMiss;
	}

	@Override
	public int compareTo(TargetValueKey other) {
		// Double.compare orders NaN above every other value and -0.0 below 0.0, so the order stays
		// total; for example, (0.4, "B") and (0.4, "A") tie on ci, and "A" then sorts first.
		int retval = Double.compare(ci, other.ci);
		if (retval == 0) {
			retval = compare(level, other.level);
		}
		if (retval == 0) {
			retval = compare(label, other.label);
		}
		return retval;
	}

	private static int compare(String a, String b) {
		if (a == null) {
			return (b == null) ? 0 : -1;
		}
		return (b == null) ? 1 : a.compareTo(b);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TargetValueKey && compareTo((TargetValueKey) obj) == 0;
	}

	@Override
	public int hashCode() {
		// ci is hashed as Double.hashCode does, so keys that compareTo treats as equal get equal
		// hashes.
		long bits = Double.doubleToLongBits(ci);
		int result = (int) (bits ^ (bits >>> 32));
		result = 31 * result + ((level == null) ? 0 : level.hashCode());
		result = 31 * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "TargetValueKey [ci=" + ci + ", level=" + level + ", label=" + label + ", nMiss=" + nMiss + "]";
	}
}
