package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.user.UserService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A data subscription request for a report, as a signed-in user makes it from the report's URL.
 */
public class DataSubscriptionRequestTest {

    @Test(expected = IllegalArgumentException.class)
    public void requestForAReportThatCannotBeLoadedIsRefused() throws Exception {
        new DataSubscriptionRequest(new SessionService().newSessionContext(new UserService().newUser("alice", "secret", null)),
                "SBIP://METASERVER/Shared Data/Reports/Missing(Report)", Arrays.asList("Low sales"),
                Collections.<Subscriber>emptySet());
    }
}
