/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;


public class AdapterFactory
{
    public static EntryInterface adaptEntry(Object arg0)
    {
        // S2-TODO
        return null;
    }
}
