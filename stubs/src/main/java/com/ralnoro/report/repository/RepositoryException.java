/* Stand-in for the report repository library (com.ralnoro.report.repository): a repository operation failed. */
package com.ralnoro.report.repository;

public class RepositoryException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RepositoryException(String message)
    {
        super(message);
    }

    public RepositoryException(Throwable cause, String message)
    {
        super(message, cause);
    }
}
