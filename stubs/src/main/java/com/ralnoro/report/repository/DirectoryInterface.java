/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;


public interface DirectoryInterface
{
    EntryInterface createEntry(String arg0);

    EntryInterface getEntry(String arg0);
}
