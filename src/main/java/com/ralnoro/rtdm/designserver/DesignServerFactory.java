package com.ralnoro.rtdm.designserver;

/**
 * Creates DesignServer and RepositoryServer clients for interacting with design
 * repositories through a MDM server.
 */
public interface DesignServerFactory {
    /**
     * Creates a DesignServer client that can retrieve objects from a particular
     * design repository by name in the MDM server.
     *
     * @param repositoryName
     *            a design repository name being managed by the MDM server.
     */
    DesignServer getDesignServer(String repositoryName)
            throws DesignServerException;

    /**
     * Creates a repository Server client that can retrieve information on the
     * design repositories managed by the MDM server.
     */
    RepositoryServer getRepositoryServer() throws DesignServerException;

    /**
     * Release any remote resources associated with this DesignServerFactory implementation. This
     * method could be invoked by clients after the last client object with the implementation of
     * this factory is released. This may allow the implementation that uses client side mechanism
     * to make server calls may perform any necessary shutdown.
     */
    void release();
}
