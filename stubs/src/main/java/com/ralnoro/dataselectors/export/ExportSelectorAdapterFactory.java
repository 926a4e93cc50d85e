/* Stand-in for the outside class ExportSelectorAdapterFactory. */
package com.ralnoro.dataselectors.export;

public class ExportSelectorAdapterFactory
{
    public static boolean getAdapter(Object arg0)
    {
        return false; /*TODO*/
    }
}
