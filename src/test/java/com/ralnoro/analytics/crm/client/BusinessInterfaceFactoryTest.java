/*
 * Checks that the business interface factory leaves no Spring context of its own open after a call
 * outside any session or after a session has ended, and that a call with a parent context adds
 * only that parent. Open contexts are counted from the live beans view's JSON snapshot, and the
 * first call fixes the baseline in shared.
 */
package com.ralnoro.analytics.crm.client;

import static org.junit.Assert.assertEquals;

import com.ralnoro.analytics.crm.ma.launcher.client.LauncherFactory;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.context.support.LiveBeansView;

public class BusinessInterfaceFactoryTest {

    /** The number of Spring contexts that are open: each one registers with the live beans view until it closes. */
    private static int openContexts() {
        // Splitting with limit -1 keeps empty trailing pieces, so n occurrences of the "context"
        // key always give n + 1 pieces; two open contexts give three pieces and a count of 2.
        return new LiveBeansView().getSnapshotAsJson().split("\"context\"", -1).length - 1;
    }

    @Test
    public void contextsOfOneCallOrOfAnEndedSessionAreClosed() throws Exception {
        // Spring registers a context with the live beans view only if this property is set when
        // that context is refreshed, so it must be set before any counted call.
        System.setProperty(LiveBeansView.MBEAN_DOMAIN_PROPERTY_NAME, "test");
        LauncherFactory.getInstance().getBusinessInterfaceImpl(null);
        int shared = openContexts();

        // Once the session counter has moved on, the same call must leave the count at the
        // baseline, so it keeps no context open for the ended session.
        BusinessInterfaceFactory.incrementAndGetSessionCounter();
        LauncherFactory.getInstance().getBusinessInterfaceImpl(null);
        assertEquals(shared, openContexts());

        // The parent is refreshed while the property is set, so it registers itself; the expected
        // shared + 1 is that parent alone.
        GenericApplicationContext parent = new GenericApplicationContext();
        parent.refresh();
        BusinessInterfaceFactory.setParentContext(parent);
        try {
            LauncherFactory.getInstance().getBusinessInterfaceImpl(null);
        } finally {
            // Cleared in finally, so a failing call does not leave the parent set for later code.
            BusinessInterfaceFactory.clearParentContext();
        }
        assertEquals(shared + 1, openContexts());
    }
}
