/*
 * Starts the web application's Spring setup from src/main/webapp as a servlet container would: the
 * root context first, then one DispatcherServlet per WEB-INF file ending in -servlet.xml. One test
 * needs exactly four of them to start, and the other expects an empty 404 from the crm servlet for
 * an unknown path.
 */
package com.ralnoro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts each product's DispatcherServlet of web.xml on its own Spring XML, as the servlet container does.
 */
public class WebApplicationTest {

    private DispatcherServlet start(String name) throws Exception {
        // Paths under src/main/webapp resolve against the working directory, so the tests must run
        // from the project root.
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        // web.xml's root context (WEB-INF/lasr-context.xml), which each servlet's context has as its parent
        context.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "/WEB-INF/lasr-context.xml");
        // This must come before servlet init: the root context is published as a servlet context
        // attribute, which DispatcherServlet takes as its parent.
        new ContextLoaderListener().contextInitialized(new ServletContextEvent(context));
        DispatcherServlet servlet = new DispatcherServlet();
        // The servlet name sets its namespace, so by Spring's default it loads
        // /WEB-INF/<name>-servlet.xml.
        servlet.init(new MockServletConfig(context, name));
        return servlet;
    }

    @Test
    public void everyProductServletStarts() throws Exception {
        List<String> failed = new ArrayList<String>();
        int started = 0;
        for (String file : new File("src/main/webapp/WEB-INF").list()) {
            if (file.endsWith("-servlet.xml")) {
                try {
                    // For example, crm-servlet.xml starts servlet crm; destroy closes that
                    // servlet's context once it has started.
                    start(file.substring(0, file.length() - "-servlet.xml".length())).destroy();
                    started++;
                } catch (Exception e) {
                    failed.add(file);
                    e.printStackTrace();
                }
            }
        }
        // Fails on any count but four, whether from a failed start or from a servlet file being
        // added or removed.
        assertEquals("servlets that failed to start: " + failed, 4, started);
    }

    @Test
    public void unknownPathIsNotFound() throws Exception {
        DispatcherServlet servlet = start("crm");
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(new MockHttpServletRequest("GET", "/no/such/path"), response);
        assertEquals(404, response.getStatus());
        assertTrue(response.getContentAsString().isEmpty());
    }
}
