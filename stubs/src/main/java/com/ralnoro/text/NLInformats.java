/* Stand-in for the outside class NLInformats. */
package com.ralnoro.text;

public class NLInformats
{
    private static boolean _fallback;

    public static void setFallback(boolean fallback)
    {
        _fallback = fallback;
    }
}
