/* Stand-in for the outside class ValueType. */
package com.ralnoro.storage.valueprovider;

public class ValueType
{
    public static final String LIST = "LIST"; /*TODO*/
}
