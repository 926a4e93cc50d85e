/*
 * Plugs orphaned-lock cleanup into the AbstractCIServlet hook by starting a ReleaseLocksThread in
 * the background.
 */
package com.ralnoro.analytics.mo.webservices;

import com.ralnoro.ci.services.common.services.AbstractCIServlet;

import org.apache.log4j.Logger;

public class MOServlet extends AbstractCIServlet {

    private final static Logger log = Logger.getLogger(MOServlet.class.getName());

    private static final long serialVersionUID = 1L;

    @Override
    protected void releaseOrphanedLocks() {
        log.debug("releaseOrphanedLocks ()");
        // Catches the AuthenticationException that the ReleaseLocksThread constructor declares,
        // and any other failure, logging it instead of propagating it.
        try {
            ReleaseLocksThread releaseLocks = new ReleaseLocksThread();
            releaseLocks.execOnInitComplete();
        } catch (Exception e) {
            log.error(e);
        }
    }

}
