/*
 * Holds one categorical level of a model term as its raw value plus the text shown for it.
 * Ordering and equality look only at the raw level, through compareObject from ComparableData.
 * levelFormatted is for display and never affects sorting, equals or hashCode.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

public class LevelValue extends ComparableData implements Comparable<LevelValue>, ICopyable {

    private final Object level;

    private final String levelFormatted;

    public LevelValue(Object level, String levelFormatted) {
        super();
        this.level = level;
        this.levelFormatted = levelFormatted;
    }

    @Override
    public LevelValue copy() {
        // The new instance shares the same level object and string with this one; neither is
        // cloned.
        return new LevelValue(level, levelFormatted);
    }

    public Object getLevel() {
        return level;
    }

    public String getLevelFormatted() {
        return levelFormatted;
    }

    @Override
    public int compareTo(LevelValue other) {

        int retval = 0;

        retval = compareObject(level, other.level);

        return retval;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only level, the same field that equals compares, so two values that differ only
        // in formatting hash alike.
        result = prime * result + ((level == null) ? 0 : level.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LevelValue other = (LevelValue) obj;

        // Equality means compareTo returns zero. For example, two instances with the same level
        // but different formatted text are equal.
        return (compareTo(other) == 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LevelValue [level=");
        builder.append(level);
        builder.append(", levelFormatted=");
        builder.append(levelFormatted);
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }
}
