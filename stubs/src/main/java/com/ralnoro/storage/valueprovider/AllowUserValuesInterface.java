/* Stand-in for the platform storage layer: a prompt that may accept values outside its list. */
package com.ralnoro.storage.valueprovider;

public interface AllowUserValuesInterface
{
    boolean isAllowUserValues();
}
