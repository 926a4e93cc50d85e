/* Stand-in for the platform's national language collation library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.nls.collator;

import java.util.Locale;

/** Makes the string comparators of locales. */
public class SASCollatorFactory {
    /** A comparator for the default locale, tertiary strength. */
    public static <T> SASStringComparator<T> createCollator() {
        return createCollator(Locale.getDefault(), 2);
    }

    public static <T> SASStringComparator<T> createCollator(Locale locale) {
        return createCollator(locale, 2);
    }

    /** A comparator for the locale with the given strength (0 primary .. 3 identical). */
    public static <T> SASStringComparator<T> createCollator(Locale locale, int strength) {
        return new SASCollator<T>(locale, strength);
    }
}
