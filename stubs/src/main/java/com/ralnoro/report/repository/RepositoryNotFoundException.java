/* Stand-in for the report repository library (com.ralnoro.report.repository): what was asked for is not in the repository. */
package com.ralnoro.report.repository;

public class RepositoryNotFoundException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public RepositoryNotFoundException(String message)
    {
        super(message);
    }
}
