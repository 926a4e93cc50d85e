/* Stand-in for a sort key of the platform's filter expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.expr;

/** One key of a sort order: a field name, a direction and a collation strength (0 primary .. 3 identical). */
public class SortKey {
    public static final int DEFAULT_STRENGTH = 2;
    private final String keyName;
    private final boolean ascending;
    private final int strength;

    public SortKey(String keyName) {
        this(keyName, true, DEFAULT_STRENGTH);
    }

    public SortKey(String keyName, boolean ascending, int strength) {
        this.keyName = keyName;
        this.ascending = ascending;
        this.strength = strength;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isAscending() {
        return ascending;
    }

    public boolean isDescending() {
        return !ascending;
    }

    public int getStrength() {
        return strength;
    }

    public String toString() {
        return keyName + ":" + (ascending ? "ascending" : "descending");
    }
}
