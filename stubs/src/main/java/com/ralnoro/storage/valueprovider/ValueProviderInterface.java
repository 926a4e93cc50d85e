/* Stand-in for the outside class ValueProviderInterface. */
package com.ralnoro.storage.valueprovider;

import java.util.Locale;

public interface ValueProviderInterface
{
    boolean isValueDisplayed();

    Object getValues(Locale arg0);
}
