/* Stand-in for the platform's national language collation library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.nls.collator;

/** Compares strings (or values by their text) for sorting in a locale; null sorts first. */
public interface SASStringComparator<T> extends java.util.Comparator<T> {

    /** Whether the collator sorts the two texts as equal. */
    @SuppressWarnings("unchecked")
    default boolean equals(String a, String b) {
        return compare((T) a, (T) b) == 0;
    }
}
