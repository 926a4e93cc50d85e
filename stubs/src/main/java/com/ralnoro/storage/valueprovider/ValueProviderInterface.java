/* Stand-in for the platform storage layer: the source of a prompt's list of values. */
package com.ralnoro.storage.valueprovider;

import java.util.Locale;

public interface ValueProviderInterface
{
    /** The values for the locale: a List of values (such as ValueItems), or one value. */
    Object getValues(Locale locale) throws ValueProviderException;

    /** Whether a value is shown beside its label. */
    boolean isValueDisplayed();
}
