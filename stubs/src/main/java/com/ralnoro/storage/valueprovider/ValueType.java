/* Stand-in for the platform storage layer: the shape of the values a provider returns: a list, or a single
 * value. */
package com.ralnoro.storage.valueprovider;

public enum ValueType
{
    LIST,
    SINGLE
}
