/* Stand-in for the outside class AllowUserValuesInterface. */
package com.ralnoro.storage.valueprovider;

public interface AllowUserValuesInterface
{
    boolean isAllowUserValues();
}
