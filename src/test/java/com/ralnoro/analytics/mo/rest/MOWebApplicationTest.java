package com.ralnoro.analytics.mo.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.DispatcherServlet;

import com.ralnoro.analytics.mo.security.SecurityManagerImpl;

/**
 * The optimization web application (WEB-INF/mo-servlet.xml, the DispatcherServlet at /mo/*): a user
 * signed in through the security manager lists the REST collections and the optimization jobs, and a
 * job launch for a scenario the server does not know is refused.
 */
public class MOWebApplicationTest {

    private static DispatcherServlet servlet;

    @BeforeClass
    public static void start() throws Exception {
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new DispatcherServlet();
        servlet.init(new MockServletConfig(context, "mo"));
        // the user of mo-servlet.xml's in-memory sign-in (omr_user / omr_password)
        servlet.getWebApplicationContext().getBean(SecurityManagerImpl.class).newContext("moadmin", "moadmin");
    }

    @AfterClass
    public static void stop() {
        SecurityContextHolder.clearContext();
        if (servlet != null) {
            servlet.destroy();
        }
    }

    private static MockHttpServletResponse call(String method, String path, String contentType, String body, String accept) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/mo" + path);
        request.setServletPath("/mo");
        request.setPathInfo(path);
        request.addHeader("Accept", accept);
        if (body != null) {
            request.setContentType(contentType);
            request.setContent(body.getBytes("UTF-8"));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response;
    }

    @Test
    public void rootLinksTheCollections() throws Exception {
        MockHttpServletResponse response = call("GET", "/", null, null, "application/json");
        assertEquals(200, response.getStatus());
        String json = response.getContentAsString();
        for (String rel : new String[] { "businessContexts", "inputData", "scenarios", "jobs" }) {
            assertTrue(json, json.contains("\"rel\":\"" + rel + "\""));
            // the links lead back into this servlet
            assertTrue(json, json.contains("\"href\":\"http://localhost/mo/" + rel + "\""));
        }
    }

    @Test
    public void jobsAreListedAsACollection() throws Exception {
        MockHttpServletResponse response = call("GET", "/jobs", null, null, "application/vnd.sas.collection+json");
        assertEquals(200, response.getStatus());
        assertTrue(response.getContentType(), response.getContentType().startsWith("application/vnd.sas.collection+json"));
        String json = response.getContentAsString();
        assertTrue(json, json.contains("\"count\":0"));
        assertTrue(json, json.contains("\"items\":[]"));
    }

    @Test
    public void optimizationOfAnUnknownScenarioIsNotFound() throws Exception {
        MockHttpServletResponse response = call("POST", "/jobs",
                "application/vnd.sas.marketing.optimization.job.request.optimization+json",
                "{\"id\":\"no-such-scenario\"}",
                "application/vnd.sas.marketing.optimization.job+json");
        assertEquals(response.getContentAsString(), 404, response.getStatus());
        assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"httpStatusCode\":404"));
    }
}
