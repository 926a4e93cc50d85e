/* Stand-in for the platform's entity framework: makes globally unique ids. */
package com.ralnoro.entities;

import java.util.UUID;

public class GUID
{
    private GUID()
    {
    }

    /** A new id: 32 upper-case hexadecimal digits. */
    public static String newGUID()
    {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
