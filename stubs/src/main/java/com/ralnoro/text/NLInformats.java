/* Stand-in for the platform's locale-aware informats: reading a value that the locale's own pattern does not
 * match is retried with the English (US) patterns while fallback is on. */
package com.ralnoro.text;

public class NLInformats
{
    private static volatile boolean s_fallback;

    private NLInformats()
    {
    }

    public static void setFallback(boolean fallback)
    {
        s_fallback = fallback;
    }

    public static boolean isFallback()
    {
        return s_fallback;
    }
}
