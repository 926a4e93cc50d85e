/* Stand-in for the outside class GUID. */
package com.ralnoro.entities;

public class GUID
{
    public static String newGUID()
    {
        return null; /*TODO*/
    }
}
