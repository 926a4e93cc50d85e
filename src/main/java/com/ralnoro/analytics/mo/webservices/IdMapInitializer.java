/*
 * Warms the ID map at startup. A background thread waits for the web application context, then
 * runs this instance through the context service as the normalized services user. run fetches
 * every input data ID and scenario ID from the metadata server and passes each one, parsed as an
 * integer, to the IdMapper lookup, input data first. Failures are logged rather than thrown.
 */
package com.ralnoro.analytics.mo.webservices;

import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.UserUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class IdMapInitializer implements Runnable {
    private static final Logger log = Logger.getLogger(IdMapInitializer.class.getName());
    
    @Override
    public void run() {
        // Stays false unless both lists were fetched and every ID was looked up without an
        // exception.
        boolean success = false;
        log.debug("IdMapInitializer () start");
        log.info("IdMapInitializer() initializing ID map. ");
        try {
            // Both lists are fetched before any lookup, so a failure fetching either one skips all
            // mapping.
            List<String> scenarioIds = WebAppContext.getMetadataServer().getAllScenarioIds();
            List<String> inputDataIds = WebAppContext.getMetadataServer().getAllInputDataIds();
            log.debug("INPUT DATA IDs: " + inputDataIds.size());
            for(String meta_id : inputDataIds) {
                // The returned UUID is discarded. A non-numeric ID makes Integer.valueOf throw
                // NumberFormatException, which stops the remaining lookups and reports FAILED.
                IdMapper.getInstance().getUUId(Integer.valueOf(meta_id));
            }
            log.debug( "SCENARIO IDs: " + scenarioIds.size());
            for(String meta_id : scenarioIds) {
                IdMapper.getInstance().getUUId(Integer.valueOf(meta_id));
            }
            
            log.info("IMapInitializer() COMPLETE.");
            success = true;
        } catch (Exception e) {
            log.error("IdMapInitializer() cleanup failed. " + e.getMessage());
        }
        log.info("IdMapInitializer () " + (success ? "SUCCESS" : "FAILED"));
    }
    
    public void execOnInitComplete() {
        // Captured so the anonymous thread can hand this runnable, not itself, to execAsadmin.
        final Runnable idMapInitializer = this;

        try {
            Thread initWaitThread = new Thread() {
                public void run() {

                    try {
                        if (waitForInitialization()) {
                            final String CUSTOMER_INTELLIGENCE_SERVICES_USER = UserUtil
                                    .normalizeInternalUser(WebAppContext.getConfiguration().getCustomerIntelligenceServicesUser());
                            
                            WebAppContext.getContextService().execAsadmin(CUSTOMER_INTELLIGENCE_SERVICES_USER, idMapInitializer);
                        } else {
                            log.warn("ID Map initialization SKIPPED: WebAppContext initialization timed out....");
                        }
                    } catch (Exception t) {
                        log.error(t.getMessage(), t);
                    }
                }
            };
            // The wait happens on this thread, so the caller returns at once; errors inside it are
            // only logged.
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

            // A failure here is only logged, and the readiness checks still run.
            WebAppContext.waitForWIPServices();

        } catch (Exception e) {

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

        // Queries readiness again instead of reusing the logged result.
        return WebAppContext.isReady();
    }
}
