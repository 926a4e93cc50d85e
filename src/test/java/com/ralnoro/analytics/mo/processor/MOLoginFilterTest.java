package com.ralnoro.analytics.mo.processor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The routes that MOLoginFilter guards, as web.xml maps it to /mo/*: those of the JSON proxies'
 * controllers, not the REST routes beside them.
 */
public class MOLoginFilterTest {

    private static boolean guarded(String pathInfo) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/mo" + pathInfo);
        request.setServletPath("/mo");
        request.setPathInfo(pathInfo);
        // shouldNotFilter is true for the routes the filter skips, so it is negated.
        return !new MOLoginFilter().shouldNotFilter(request);
    }

    @Test
    public void guardsTheJsonProxiesRoutesOnly() {
        assertEquals(true, guarded("/moLogin/login"));
        assertEquals(true, guarded("/scenario/getScenarioConciseVOList"));
        assertEquals(true, guarded("/moScheduler/getJobs"));
        // The REST collections beside the proxies' routes are not guarded.
        assertEquals(false, guarded("/scenarios"));
        assertEquals(false, guarded("/jobs"));
    }
}
