/*
 * Starts a Spring root context and then the ContextListener on one mock servlet context, and waits
 * for the listener to publish the application name. It then initializes a DevelopmentServlet on
 * the same context and sends it a GET whose session already holds a user and two session contexts.
 * The page must carry the name, the user, the host and the capabilities. The finally block stops
 * the listeners in the reverse of their start order, even when an assertion fails.
 */
package com.ralnoro.lasr.authorization.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;

import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.listener.ContextListener;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserService;

/**
 * Starts the lasr authorization web parts as the web.xml entries do (root context from
 * WEB-INF/lasr-context.xml, then the ContextListener and the DevelopmentServlet),
 * and sends the servlet a GET from a signed-in user.
 */
public class DevelopmentServletTest {

    @Test
    public void contextStartsAndServletAnswersGet() throws Exception {
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        // The same string must come back from ContextServices and appear in the page title.
        context.addInitParameter("application-name", "LASR Authorization Service");
        context.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "/WEB-INF/lasr-context.xml");
        ServletContextEvent event = new ServletContextEvent(context);
        ContextLoaderListener springListener = new ContextLoaderListener();
        springListener.contextInitialized(event);
        ServletContextListener listener = new ContextListener();
        listener.contextInitialized(event);
        try {
            // The listener finishes its initialization on a thread of its own.
            for (int i = 0; i < 100 && ContextServices.getApplicationName() == null; i++) {
                // At most 100 waits of 50 ms, about 5 seconds; if the name is still null the loop
                // ends and the assertion below fails.
                Thread.sleep(50);
            }
            assertEquals("LASR Authorization Service", ContextServices.getApplicationName());
            assertEquals("lasrtrust", ContextServices.getLocalTrustedUser().getName());

            HttpServlet servlet = new DevelopmentServlet();
            // Configured with the started context, so the servlet sees what both listeners set up.
            servlet.init(new MockServletConfig(context, "lasrDevelopment"));

            UserService users = new UserService();
            UserContextInterface user = users.newUser("alice", "secret", null);
            MockHttpSession session = new MockHttpSession(context);
            session.setAttribute("sasUserContext_s", user);
            session.setAttribute("sasRemote.UserContext_s", user);
            session.setAttribute("com.ralnoro.services.session.SessionContextInterface",
                    new SessionService().newSessionContext(user));
            session.setAttribute("com.ralnoro.services.session.remote.SessionContextInterface",
                    new SessionService().newSessionContext(user));
            MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/lasr/dev");
            // The request constructor sets only the URI, so the servlet path is set to match it.
            request.setServletPath("/lasr/dev");
            request.setSession(session);
            MockHttpServletResponse response = new MockHttpServletResponse();
            servlet.service(request, response);

            assertEquals(200, response.getStatus());
            String page = response.getContentAsString();
            assertTrue(page, page.contains("<title>LASR Authorization Service</title>"));
            assertTrue(page, page.contains("alice"));
            // The mock request's default server name is localhost.
            assertTrue(page, page.contains("localhost"));
            assertTrue(page, page.contains("User Capabilities: Basic1, Basic2, Advanced3"));
            // Not reached when an assertion fails; the listeners are still stopped in finally.
            servlet.destroy();
        } finally {
            listener.contextDestroyed(event);
            springListener.contextDestroyed(event);
        }
    }
}
