package com.ralnoro.rtdm.designserver;

import java.util.List;

/**
 * This interface represents a Repository Server client that can provide
 * information on the design repositories managed by the MDM server.
 */
public interface RepositoryServer {
    /**
     * Runs against no particular repository, so the proxy passes its arguments through unchanged,
     * with no repository name put in front.
     */
    List<String> getRepositoryNames() throws DesignServerException;

    /**
     * Release any remote resources associated with this repository server implementation. This
     * method could be invoked by clients after the last client object is released that uses this
     * implementation. This may allow the implementation to perform any necessary shutdown.
     */
    void release();
}
