/* Stand-in for the outside class SearchOperatorEnum. */
package com.ralnoro.storage.vr.dto;

public class SearchOperatorEnum
{
    public static final String AND_OPERATOR = "AND_OPERATOR"; /*TODO*/

    public static SearchOperatorEnum fromValue(String arg0)
    {
        return null; /*TODO*/
    }

    public static final String STARTS_WITH_OPERATOR = "STARTS_WITH_OPERATOR"; /*TODO*/

    public static final String ENDS_WITH_OPERATOR = "ENDS_WITH_OPERATOR"; /*TODO*/

    public static final String MATCH_PATTERN = "MATCH_PATTERN"; /*TODO*/
}
