/* Stand-in for the outside class ValueDataTypeEnum. */
package com.ralnoro.storage.vr.dto;

public class ValueDataTypeEnum
{
    public static final String STRING = "STRING"; /*TODO*/

    public static final String NUMBER = "NUMBER"; /*TODO*/

    public static final String INTEGER = "INTEGER"; /*TODO*/

    public static final String DOUBLE = "DOUBLE"; /*TODO*/

    public static final String DATE = "DATE"; /*TODO*/

    public static final String TIME = "TIME"; /*TODO*/

    public static final String TIME_STAMP = "TIME_STAMP"; /*TODO*/

    public static ValueDataTypeEnum fromValue(String arg0)
    {
        return null; /*TODO*/
    }
}
