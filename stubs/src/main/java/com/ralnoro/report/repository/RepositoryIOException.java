/* Stand-in for the report repository library (com.ralnoro.report.repository): reading or writing repository content failed. */
package com.ralnoro.report.repository;

public class RepositoryIOException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public RepositoryIOException(String message)
    {
        super(message);
    }

    public RepositoryIOException(Throwable cause, String message)
    {
        super(cause, message);
    }
}
