/* Stand-in for the outside class CacheStatus. */
package com.ralnoro.bidatacache;

public class CacheStatus
{
    public static final String AVAILABLE = "AVAILABLE"; /*TODO*/

    public static final String UPDATING = "UPDATING"; /*TODO*/

    public static final String INITIALIZING = "INITIALIZING"; /*TODO*/
}
