/* Stand-in for the platform's national language collation library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.nls.collator;

import java.text.Collator;
import java.util.Locale;

/**
 * Compares strings with the collator of a locale. Strength: 0 primary (letters only), 1 secondary
 * (accents count), 2 tertiary (case counts), 3 identical.
 */
public class SASCollator<T> implements SASStringComparator<T> {
    private final Collator collator;

    public SASCollator(Locale locale, int strength) {
        collator = Collator.getInstance(locale == null ? Locale.getDefault() : locale);
        setStrength(strength);
    }

    public void setStrength(int strength) {
        switch (strength) {
        case 0:
            collator.setStrength(Collator.PRIMARY);
            break;
        case 1:
            collator.setStrength(Collator.SECONDARY);
            break;
        case 3:
            collator.setStrength(Collator.IDENTICAL);
            break;
        default:
            collator.setStrength(Collator.TERTIARY);
            break;
        }
    }

    public int compare(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return collator.compare(a.toString(), b.toString());
    }
}
