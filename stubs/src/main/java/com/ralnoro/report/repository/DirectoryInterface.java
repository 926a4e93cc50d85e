/* Stand-in for the report repository library (com.ralnoro.report.repository): a directory of report entries. */
package com.ralnoro.report.repository;

public interface DirectoryInterface
{
    /** The entry named; RepositoryNotFoundException when there is none. */
    EntryInterface getEntry(String name) throws RepositoryException;

    /** Creates an empty entry; fails when one of that name exists. */
    EntryInterface createEntry(String name) throws RepositoryException;
}
