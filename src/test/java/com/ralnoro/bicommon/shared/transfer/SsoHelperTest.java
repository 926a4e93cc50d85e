package com.ralnoro.bicommon.shared.transfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The sign-on filter's helper keeps a link's payload as the request carried it.
 */
public class SsoHelperTest {

    /** A report path with a plus and a percent sign is kept as given. */
    @Test
    public void payloadKeepsThePathAsGiven() {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/admin/tables");
        // Decoding this again would turn the plus into a space and read the percent sign as the
        // start of an escape. The payload must keep both.
        request.setParameter("saspfs_request_path_url", "/Reports/Q1+Q2 100%");
        assertEquals("/Reports/Q1+Q2 100%", SsoHelper.getPayloadFromRequest(request).getSbip());
    }
}
