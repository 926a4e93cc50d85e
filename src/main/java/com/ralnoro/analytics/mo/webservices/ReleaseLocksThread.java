/*
 * Releases orphaned locks once the web application is up. execOnInitComplete starts a thread that
 * waits for the context, then runs this instance through the context service as the normalized
 * services user. run reads the current user from the context service and asks the locking service
 * to release that user's orphaned locks, then logs SUCCESS or FAILED. If the context never becomes
 * ready, the cleanup is skipped with a warning.
 */
package com.ralnoro.analytics.mo.webservices;

import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.UserUtil;
import com.ralnoro.svcs.authentication.client.AuthenticationException;

import org.apache.log4j.Logger;

public class ReleaseLocksThread implements Runnable {
    private static final Logger log = Logger.getLogger(ReleaseLocksThread.class.getName());

    /**
     * Declares AuthenticationException even though the body does nothing, so callers such as
     * MOServlet must handle it.
     */
    public ReleaseLocksThread() throws AuthenticationException {
    }

    @Override
    public void run() {
        boolean success = false;
        log.debug("ReleaseLocksThread () start");
        log.info("ReleaseLocksThread() initializing for lock cleanup. ");
        try {
            // The user is read when run executes, inside the execAsadmin call made in
            // execOnInitComplete.
            User user = WebAppContext.getContextService().getUser();
            log.info("ReleaseLocks() start:  user: " + user + "   sessionID  == " + WebAppContext.getContextService());
            WebAppContext.getLockingService().releaseOrphanedLocks(user);
            log.info("ReleaseLocksThread() lock cleanup COMPLETE.");
            success = true;
        } catch (Exception e) {
            // Only the message is logged, without a stack trace, and the exception is not
            // rethrown.
            log.error("ReleaseLocksThread() cleanup failed. " + e.getMessage());
        }
        log.info("ReleaseLocksThread () " + (success ? "SUCCESS" : "FAILED"));

    }

    public void execOnInitComplete() {
        // Captured so the anonymous thread passes this runnable, not itself, to execAsadmin.
        final Runnable releaseLockRunnable = this;

        try {
            Thread initWaitThread = new Thread() {
                public void run() {

                    try {

                        if (waitForInitialization()) {

                            final String CUSTOMER_INTELLIGENCE_SERVICES_USER = UserUtil.normalizeInternalUser(WebAppContext.getConfiguration()
                                    .getCustomerIntelligenceServicesUser());

                            WebAppContext.getContextService().execAsadmin(CUSTOMER_INTELLIGENCE_SERVICES_USER, releaseLockRunnable);

                        } else {
                            log.warn("Lock cleanup SKIPPED: WebAppContext initialization timed out....");
                        }
                    } catch (Exception t) {
                        log.error(t.getMessage(), t);
                    }
                }
            };
            // Waiting happens on this thread, so execOnInitComplete returns immediately.
            initWaitThread.start();
        } catch (Exception e) {
            log.error(e.getMessage());
        }

    }

    /**
     * wait for the web application services, then check up to 5 times whether the WebAppContext is ready
     */
    private boolean waitForInitialization() {

        try {

            WebAppContext.waitForWIPServices();

        } catch (Exception e) {

            // Only logged; readiness is still checked afterwards.
            log.error(e.getMessage());
        }

        int count = 0;
        // The loop does not sleep, but each isReady call waits up to 60 seconds for the context,
        // so the five checks wait up to five minutes.
        while (!WebAppContext.isReady() && count < 5) {

            count++;
        }

        if (WebAppContext.isReady()) {
            log.info(" service ready...");
        } else {
            log.error("ABORT init. - WebAppContext not initialized.");
        }

        // Calls isReady once more rather than reusing the value logged above.
        return WebAppContext.isReady();
    }

}
