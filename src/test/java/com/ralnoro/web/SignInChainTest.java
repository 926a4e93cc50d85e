package com.ralnoro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.DispatcherServlet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Sends requests through the filters that web.xml maps to /ci/*, in web.xml's order, to the ci
 * DispatcherServlet, as the servlet container does.
 */
public class SignInChainTest {

    private static MockServletContext context;
    private static DispatcherServlet ci;
    /** The user on the thread when the request reached the ci servlet, or null if it did not. */
    private static String userAtServlet;

    @BeforeClass
    public static void startCi() throws Exception {
        // As under jetty:run (pom.xml): no Tomcat routing cookie for CISessionFilter to set.
        System.setProperty("sas.ci.session.affinity.forcecookie.disable", "true");
        context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        ci = new DispatcherServlet();
        ci.init(new MockServletConfig(context, "ci"));
    }

    /** web.xml's filters whose url pattern takes in the path, in the order of their mappings. */
    private static List<Filter> filtersFor(String path) throws Exception {
        Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
        Map<String, String> classes = new HashMap<String, String>();
        NodeList filters = webXml.getElementsByTagName("filter");
        for (int i = 0; i < filters.getLength(); i++) {
            Element f = (Element) filters.item(i);
            classes.put(text(f, "filter-name"), text(f, "filter-class"));
        }
        List<Filter> chain = new ArrayList<Filter>();
        NodeList mappings = webXml.getElementsByTagName("filter-mapping");
        for (int i = 0; i < mappings.getLength(); i++) {
            Element m = (Element) mappings.item(i);
            String pattern = text(m, "url-pattern");
            if (path.startsWith(pattern.substring(0, pattern.length() - 1))) {
                Filter filter = (Filter) Class.forName(classes.get(text(m, "filter-name"))).newInstance();
                filter.init(new MockFilterConfig(context, text(m, "filter-name")));
                chain.add(filter);
            }
        }
        return chain;
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static MockHttpServletResponse send(MockHttpServletRequest request) throws Exception {
        request.setServletPath("/ci");
        request.setPathInfo(request.getRequestURI().substring("/ci".length()));
        HttpServlet servlet = new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                Authentication auth = SecurityContextHolder.getContext().getAuthentication();
                userAtServlet = auth == null ? "no user on the thread" : auth.getName();
                ci.service(req, resp);
            }
        };
        userAtServlet = null;
        MockHttpServletResponse response = new MockHttpServletResponse();
        List<Filter> filters = filtersFor(request.getRequestURI());
        new MockFilterChain(servlet, filters.toArray(new Filter[filters.size()])).doFilter(request, response);
        return response;
    }

    @Test
    public void theNamedUserReachesTheControllerAndARequestWithNoUserIsRefused() throws Exception {
        MockHttpServletRequest named = new MockHttpServletRequest(context, "GET", "/ci/ciprompts");
        named.addHeader("Authorization", "Basic YWxpY2U6YW55dGhpbmc="); // alice:anything
        MockHttpServletResponse response = send(named);
        assertEquals(200, response.getStatus());
        assertEquals("OK", response.getContentAsString());
        assertEquals("alice", userAtServlet);
        assertNull("the thread is cleared after the request", SecurityContextHolder.getContext().getAuthentication());

        // The same HTTP session, without the header: still alice.
        MockHttpServletRequest again = new MockHttpServletRequest(context, "GET", "/ci/ciprompts");
        again.setSession((MockHttpSession) named.getSession());
        send(again);
        assertEquals("alice", userAtServlet);

        MockHttpServletResponse refused = send(new MockHttpServletRequest(context, "GET", "/ci/ciprompts"));
        assertEquals(401, refused.getStatus());
        assertTrue(refused.getHeader("WWW-Authenticate").startsWith("Basic "));
        assertNull("the servlet was not reached", userAtServlet);
    }
}
