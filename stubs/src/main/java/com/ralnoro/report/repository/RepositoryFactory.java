/* Stand-in for the report repository library (com.ralnoro.report.repository): gives the report repository of a session. */
package com.ralnoro.report.repository;

import com.ralnoro.services.information.metadata.PathUrl;

import java.io.File;

/**
 * The repository lives under the folder named by the system property
 * com.ralnoro.report.repository.root, or report-repository in the temporary folder.
 */
public class RepositoryFactory
{
    public static final String ROOT_PROPERTY = "com.ralnoro.report.repository.root";

    private final Object _session;

    public RepositoryFactory(Object session)
    {
        _session = session;
    }

    public Object getSession()
    {
        return _session;
    }

    /** The repository that holds a path; null for no path. */
    public Repository getReportRepository(PathUrl pathUrl)
    {
        if (pathUrl == null) return null;
        return new Repository(root());
    }

    static File root()
    {
        String r = System.getProperty(ROOT_PROPERTY);
        return r != null ? new File(r) : new File(System.getProperty("java.io.tmpdir"), "report-repository");
    }
}
